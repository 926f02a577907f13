/*
 * Keeps the maintenance service and its completion callback from construction, so a later
 * acknowledgement can finish the service without any other state.
 */
package com.telmetia.tigershark.model.service.nigel;

import com.telmetia.tigershark.model.service.services.IDeviceService;

/**
 * Completes device maintenance once the user has acknowledged its message.
 */
public final class MaintenanceDoneCallback implements IDeviceService.ServiceEventHandlerCallback {
    public final NigelDeviceMaintenanceService service;
    public final IDeviceService.ServiceCompletionCallback completion;

    public MaintenanceDoneCallback(NigelDeviceMaintenanceService service, IDeviceService.ServiceCompletionCallback completion) {
        this.service = service;
        this.completion = completion;
    }

    @Override
    public final void onEventHandled(Object result) {
        // The answer itself is ignored: any acknowledgement, including null or false, completes
        // maintenance with no error.
        completion.onComplete(service, null);
    }
}
