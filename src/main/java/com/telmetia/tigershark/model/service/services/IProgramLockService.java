/*
 * Contract for a device service that programs a lock from a DoorContext with a pair password and
 * an all-lock refresh flag. It reports through completion, progress and event callbacks and can
 * stop sending data.
 */
package com.telmetia.tigershark.model.service.services;

import unnamed.DoorContext;

public interface IProgramLockService  extends IDeviceService{

    void programLockWithDoorInfo(DoorContext doorInfo, ServiceCompletionCallback completionCallback, ServiceProgressCallback progressCallback, ServiceEventHandler eventHandler, boolean allLockRefresh, String pairPassword);

    void stopSendingData();

}
