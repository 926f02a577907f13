/*
 * Device service contract for a maintenance run that raises events through one handler and signals
 * its end through a completion callback.
 */
package com.telmetia.tigershark.model.service.services;

public interface IDeviceMaintenanceService extends IDeviceService {
    void performMaintainence(ServiceEventHandler testEventCallback,
                             ServiceCompletionCallback callback);
}
