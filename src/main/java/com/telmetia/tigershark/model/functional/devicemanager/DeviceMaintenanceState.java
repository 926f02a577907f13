package com.telmetia.tigershark.model.functional.devicemanager;

import android.os.Handler;

import com.telmetia.tigershark.model.service.services.IDeviceMaintenanceService;
import com.telmetia.tigershark.model.service.services.IDeviceService;

import unnamed.DeviceMaintenanceTask;
import unnamed.ServiceCompletionForwarder;
import unnamed.ServiceEventForwarder;

public class DeviceMaintenanceState extends DeviceManagerStateBase implements IDeviceMaintenanceService {


    public DeviceMaintenanceState(Handler workHandler, Handler uiHandler, IDeviceService deviceService) {
        super(workHandler, uiHandler, deviceService);

        if (getService() instanceof IDeviceMaintenanceService) { }
        else {
            throw new UnsupportedOperationException(String.format("Provide %s to use %s", "DEVICE_MAINTAINENCE_SERVICE", getClass().getSimpleName()));
        }
    }


    @Override
    public Class<? extends DeviceManagerStateBase> getStateClass() {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " doesn't support such method");
    }

    @Override
    public void performMaintainence(IDeviceService.ServiceEventHandler deviceEventHandler, IDeviceService.ServiceCompletionCallback completion) {
        ServiceCompletionForwarder wrappedCompletion = new ServiceCompletionForwarder(this, completion);
        ServiceEventForwarder wrappedEventHandler = new ServiceEventForwarder(this, deviceEventHandler);

        getWorkerHandler().post(new DeviceMaintenanceTask(this, wrappedEventHandler, wrappedCompletion));
    }

}
