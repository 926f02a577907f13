/*
 * Contract for a device service that applies a DevicePropertiesManager and reports the outcome
 * through a ServiceCompletionCallback.
 */
package com.telmetia.tigershark.model.service.services;

public interface IUpdatePropertiesService extends IDeviceService {

    void updateProperties(DevicePropertiesManager devicePropertiesManager, ServiceCompletionCallback callback);

}
