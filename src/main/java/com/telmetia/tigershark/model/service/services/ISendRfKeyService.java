/*
 * Contract for a device service that sends an RF key given a password and reports through a
 * ServiceCompletionCallback.
 */
package com.telmetia.tigershark.model.service.services;

public interface ISendRfKeyService extends IDeviceService {

    void sendRfKey(ServiceCompletionCallback callback, String password);

}
