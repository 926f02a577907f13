/*
 * Device-manager state that clears the device's cache entries by posting the work to the worker
 * thread. The constructor rejects any service that does not implement IClearCacheService.
 * clearCacheEntries returns at once after queueing a DispatchTask, whose completion is wrapped in
 * a ClearCacheCompletion tied to this state.
 */
package com.telmetia.tigershark.model.functional.devicemanager;

import android.os.Handler;

import com.telmetia.tigershark.model.service.services.IClearCacheService;
import com.telmetia.tigershark.model.service.services.IDeviceService;

import unnamed.ClearCacheCompletion;
import unnamed.DispatchTask;

public class ClearCacheState extends DeviceManagerStateBase implements IClearCacheService {


    public ClearCacheState(Handler workHandler, Handler uiHandler, IDeviceService deviceService) {
        super(workHandler, uiHandler, deviceService);

        if (getService() instanceof IClearCacheService) {
        } else {
            throw new UnsupportedOperationException(String.format("Provide %s to use %s", "IClearCacheService", getClass().getSimpleName()));
        }
    }

    /**
     * Throws on every call; this state does not report a state class.
     */
    @Override
    public Class<? extends DeviceManagerStateBase> getStateClass() {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " doesn't support such method");
    }

    @Override
    public void clearCacheEntries(IDeviceService.ServiceCompletionCallback completion) {
        ClearCacheState clearCacheService = this;
        ClearCacheCompletion wrappedCompletion = new ClearCacheCompletion(clearCacheService, completion);

        getWorkerHandler().post(new DispatchTask(0, clearCacheService, wrappedCompletion));
    }
}
