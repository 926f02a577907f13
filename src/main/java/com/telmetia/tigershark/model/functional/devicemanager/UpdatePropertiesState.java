/*
 * Property-update state: construction requires an IUpdatePropertiesService, and updateProperties
 * posts an UpdatePropertiesTask, holding the properties and an UpdatePropertiesCompletionCallback
 * wrapper, to the worker handler, returning before the task runs.
 */
package com.telmetia.tigershark.model.functional.devicemanager;

import android.os.Handler;

import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IUpdatePropertiesService;

import unnamed.UpdatePropertiesCompletionCallback;
import unnamed.UpdatePropertiesTask;

public class UpdatePropertiesState extends DeviceManagerStateBase implements IUpdatePropertiesService {
    public UpdatePropertiesState(Handler workerHandler, Handler mainHandler, IDeviceService service) {
        super(workerHandler, mainHandler, service);

        if (!(getService() instanceof IUpdatePropertiesService)) {
            throw new UnsupportedOperationException(String.format("Provide %s to use %s",
                    "IUpdatePropertiesService", getClass().getSimpleName()));
        }
    }

    @Override
    public void updateProperties(DevicePropertiesManager properties,
                                 IDeviceService.ServiceCompletionCallback completionCallback) {
        // The wrapper pairs this state with the caller's callback, so the caller's callback is
        // never handed to the task directly.
        final UpdatePropertiesCompletionCallback mainCompletionCallback =
                new UpdatePropertiesCompletionCallback(this, completionCallback);
        // The properties object is passed by reference, so changes the caller makes to it before
        // the task runs can be seen by the task.
        getWorkerHandler().post(new UpdatePropertiesTask(this, properties, mainCompletionCallback, 1));
    }

    @Override
    public Class<? extends DeviceManagerStateBase> getStateClass() {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " doesn't support such method");
    }
}
