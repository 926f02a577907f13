/*
 * Device service whose single operation clears cache entries and reports through a completion
 * callback.
 */
package com.telmetia.tigershark.model.service.services;

public interface IClearCacheService extends IDeviceService {
    void clearCacheEntries(ServiceCompletionCallback callback);
}
