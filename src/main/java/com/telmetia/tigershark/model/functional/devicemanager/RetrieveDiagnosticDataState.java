/*
 * Diagnostic-data state: it requires an IDiagnosticDataRetrievalService and supports only the
 * asynchronous retrieval call, which posts a RetrieveDiagnosticDataTask with a
 * DiagnosticDataCompletionCallback wrapper to the worker handler; the synchronous getter and
 * getStateClass both throw.
 */
package com.telmetia.tigershark.model.functional.devicemanager;

import android.os.Handler;

import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IDiagnosticDataRetrievalService;

import unnamed.DiagnosticDataCompletionCallback;
import unnamed.RetrieveDiagnosticDataTask;

public class RetrieveDiagnosticDataState extends DeviceManagerStateBase implements IDiagnosticDataRetrievalService {
    public RetrieveDiagnosticDataState(Handler workerHandler, Handler mainHandler, IDeviceService service) {
        super(workerHandler, mainHandler, service);

        if (!(getService() instanceof IDiagnosticDataRetrievalService)) {
            // Checked once at construction, so later calls assume the service has this type.
            throw new UnsupportedOperationException(String.format("Provide %s to use %s", "IDiagnosticDataRetrievalService", getClass().getSimpleName()));
        }
    }

    @Override
    public void retrieveDiagnosticData(IDeviceService.ServiceCompletionCallback completionCallback) {
        // The wrapper pairs this state with the caller's callback, so the caller is reached only
        // through it.
        final DiagnosticDataCompletionCallback mainCompletionCallback = new DiagnosticDataCompletionCallback(this, completionCallback);
        getWorkerHandler().post(new RetrieveDiagnosticDataTask(this, mainCompletionCallback, 1));
    }

    @Override
    public String getDeviceDiagnosticData() {
        // Always throws; fetched diagnostic data cannot be read back through this state.
        throw new UnsupportedOperationException("RetrieveDiagnosticDataState" + "doesn't support method: getFetchedProperties()");
    }

    @Override
    public Class<? extends DeviceManagerStateBase> getStateClass() {
        throw new UnsupportedOperationException("RetrieveDiagnosticDataState doesn't support such method");
    }
}
