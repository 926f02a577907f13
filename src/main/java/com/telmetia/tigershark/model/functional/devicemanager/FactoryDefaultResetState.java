/*
 * Device-manager state that performs a factory default reset at a requested FDR_LEVEL on the
 * worker thread. The constructor rejects a service lacking IFactoryDefaultResetService.
 * factoryDefaultReset passes the level both to the FactoryResetCallback that wraps the caller's
 * completion and to the posted FactoryResetTask, then returns without waiting.
 */
package com.telmetia.tigershark.model.functional.devicemanager;

import android.os.Handler;

import com.telmetia.tigershark.model.service.nigel.commands.NigelFactoryDefaultResetRequest;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IFactoryDefaultResetService;

import unnamed.FactoryResetCallback;
import unnamed.FactoryResetTask;

public class FactoryDefaultResetState extends DeviceManagerStateBase implements IFactoryDefaultResetService {


    public FactoryDefaultResetState(Handler workHandler, Handler uiHandler, IDeviceService deviceService) {
        super(workHandler, uiHandler, deviceService);

        if (getService() instanceof IFactoryDefaultResetService) { }
        else {
            throw new UnsupportedOperationException(String.format("Provide %s to use %s", "FACTORY_DEFAULT_RESET_SERVICE", getClass().getSimpleName()));
        }

    }

    /**
     * Throws on every call instead of naming a state class.
     */
    @Override
    public Class<? extends DeviceManagerStateBase> getStateClass() {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " doesn't support such method");
    }



    @Override
    public void factoryDefaultReset(NigelFactoryDefaultResetRequest.FDR_LEVEL level, IDeviceService.ServiceCompletionCallback completion) {

        // The same level goes to both objects, so the completion side sees the level the task
        // uses.
        FactoryResetCallback wrappedCompletion = new FactoryResetCallback(this, level, completion);
        getWorkerHandler().post(new FactoryResetTask(this, level, wrappedCompletion, 0));
    }

}
