/*
 * Base for serial lock services, sharing the SerialDeviceController; the constructor's cast throws
 * ClassCastException unless the controller passed in is one.
 */
package com.telmetia.tigershark.model.service.serial;

import com.telmetia.tigershark.model.service.services.IDeviceService;

import unnamed.DeviceController2;

public abstract class SerialDeviceService implements IDeviceService {

    public final SerialDeviceController deviceController;

    public SerialDeviceService(DeviceController2 deviceController) {
        this.deviceController = (SerialDeviceController)deviceController;
    }

    public SerialDeviceController getDeviceController() {
        return deviceController;
    }
}
