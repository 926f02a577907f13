/*
 * Contract for a device service that pairs and authenticates with a device, with each step
 * reporting its outcome through a ServiceCompletionCallback.
 */
package com.telmetia.tigershark.model.service.services;

public interface IPairingService extends IDeviceService {

    void pairWithDevice(ServiceCompletionCallback eventCallback);

    void authenticateWithDevice(ServiceCompletionCallback eventCallback);

}
