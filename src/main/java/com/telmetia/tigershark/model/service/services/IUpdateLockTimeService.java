/*
 * Contract for checking and updating a lock's clock, where isUpToDate reports what the
 * implementation recorded from those calls.
 */
package com.telmetia.tigershark.model.service.services;

public interface IUpdateLockTimeService extends IDeviceService {

    void updateTime(ServiceCompletionCallback callback);

    void checkTimeIsUpToDate(ServiceCompletionCallback callback);

    boolean isUpToDate();

}
