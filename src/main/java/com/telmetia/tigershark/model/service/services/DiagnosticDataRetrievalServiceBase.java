/*
 * Retrieves diagnostic data from a device. Subclasses supply authenticateDevice and
 * getDiagnosticDataFromDevice, and retrieveDiagnosticData runs them in that order and reports once
 * through the completion callback.
 */
package com.telmetia.tigershark.model.service.services;

import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.functional.devicemanager.RetrieveDiagnosticDataState;
import com.telmetia.tigershark.model.service.TSException;

import unnamed.Logger2;

public abstract class DiagnosticDataRetrievalServiceBase implements IDiagnosticDataRetrievalService {
    @Override
    public String getServiceName() {
        return "DIAGNOSTIC_DATA_RETRIEVAL_SERVICE";
    }

    @Override
    public Class<? extends DeviceManagerStateBase> getStateClass() {
        return RetrieveDiagnosticDataState.class;
    }

    public abstract void authenticateDevice() throws TSException;

    public abstract TSException.TSExceptionCode getDiagnosticDataFromDevice() throws TSException;

    @Override
    public void retrieveDiagnosticData(ServiceCompletionCallback callback) {
        TSException error = null;
        try {
            authenticateDevice();
            // This runs only after authentication succeeds. Only a returned CONNECTION_TIMEOUT
            // becomes an error; any other code reaches the callback with a null error.
            TSException.TSExceptionCode code = getDiagnosticDataFromDevice();
            if (code == TSException.ErrorCode.CONNECTION_TIMEOUT) {
                error = TSException.timeoutError();
            }
        } catch (TSException e) {
            // A TSException from either step is passed to the callback unchanged.
            error = e;
            Logger2.debug("retrieveAudits %s", error.getMessage());
        }

        // A null callback is only logged.
        if (callback != null) {
            callback.onComplete(this, error);
        } else {
            Logger2.error("Callback is null, can't notify");
        }
    }
}
