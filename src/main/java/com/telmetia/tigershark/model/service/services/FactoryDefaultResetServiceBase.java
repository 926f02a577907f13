/*
 * Performs a factory default reset on a device. The callback form of factoryDefaultReset
 * authenticates first, then calls the abstract single-argument form with the requested level, and
 * subclasses implement that form to do the device work.
 */
package com.telmetia.tigershark.model.service.services;

import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.functional.devicemanager.FactoryDefaultResetState;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.commands.NigelFactoryDefaultResetRequest;

import unnamed.DeviceController2;
import unnamed.Logger2;

public abstract class FactoryDefaultResetServiceBase implements IFactoryDefaultResetService {
    /**
     * Set once in the constructor and held for the life of the service.
     */
    public final DeviceController2 deviceController;

    public abstract void authenticate() throws TSException;

    public abstract void factoryDefaultReset(NigelFactoryDefaultResetRequest.FDR_LEVEL fdrLevel) throws TSException;

    public FactoryDefaultResetServiceBase(DeviceController2 deviceController) {
        this.deviceController = deviceController;
    }

    @Override
    public void factoryDefaultReset(NigelFactoryDefaultResetRequest.FDR_LEVEL fdrLevel, ServiceCompletionCallback callback) {
        TSException error = null;

        try {
            authenticate();
            factoryDefaultReset(fdrLevel);
        } catch (TSException e) {
            // A failure in either step is logged and handed to the callback. If authentication
            // fails, no reset is attempted.
            error = e;
            Logger2.logExceptionWithMessage(error, "factoryDefaultReset");
        }

        Logger2.debug("FactoryDefaultReset finished " + (error == null? "" : "NOT") + " successfully");

        // A null callback is skipped without logging.
        if (callback != null) {
            callback.onComplete(this, error);
        }
    }

    @Override
    public String getServiceName() {
        return "FACTORY_DEFAULT_RESET_SERVICE";
    }

    @Override
    public Class<? extends DeviceManagerStateBase> getStateClass() {
        return FactoryDefaultResetState.class;
    }
}
