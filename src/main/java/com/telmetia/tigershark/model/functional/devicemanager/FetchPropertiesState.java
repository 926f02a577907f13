/*
 * Device-manager state that fetches device properties on the worker thread. The constructor
 * rejects a service lacking IFetchPropertiesService. fetchPropertiesWithParameters returns at once
 * after posting a FetchPropertiesTask, whose completion is wrapped in a FetchPropertiesCallback
 * tied to this state.
 */
package com.telmetia.tigershark.model.functional.devicemanager;

import android.os.Handler;

import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IFetchPropertiesService;

import unnamed.FetchPropertiesCallback;
import unnamed.FetchPropertiesTask;

public class FetchPropertiesState extends DeviceManagerStateBase implements IFetchPropertiesService {

    public FetchPropertiesState(Handler workHandler, Handler uiHandler, IDeviceService deviceService) {
        super(workHandler, uiHandler, deviceService);


        if (getService() instanceof IFetchPropertiesService) { } 
        else {
            throw new UnsupportedOperationException(String.format("Provide %s to use %s", "FETCH_DEVICE_PROPERTIES_SERVICE", getClass().getSimpleName()));
        }
    }

    /**
     * Throws on every call instead of naming a state class.
     */
    @Override
    public Class<? extends DeviceManagerStateBase> getStateClass() {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " doesn't support such method");
    }

    /**
     * This state holds no fetched result, and every call throws UnsupportedOperationException.
     */
    @Override
    public DevicePropertiesManager getFetchedProperties() {
        throw new UnsupportedOperationException(getClass().getSimpleName() + "doesn't support method: getFetchedProperties()");
    }

    @Override
    public void fetchPropertiesWithParameters(IDeviceService.ServiceCompletionCallback completion) {

        // The caller's completion is given to the task only through this wrapper.
        FetchPropertiesCallback wrappedCompletion = new FetchPropertiesCallback(this, completion);

        getWorkerHandler().post(new FetchPropertiesTask(0, this, wrappedCompletion));
    }
}
