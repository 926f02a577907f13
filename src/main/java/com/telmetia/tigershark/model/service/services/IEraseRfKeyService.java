/*
 * Device service contract with one operation, eraseRfKey, which reports through a completion
 * callback.
 */
package com.telmetia.tigershark.model.service.services;

public interface IEraseRfKeyService extends IDeviceService {
    void eraseRfKey(ServiceCompletionCallback callback);
}
