package com.telmetia.tigershark.model.service.nigel;

import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.commands.NigelConstants;
import com.telmetia.tigershark.model.service.services.IDeviceService;

/**
 * The technician's answer to the bootloader prompt of device maintenance. A yes tells the board
 * in its bootloader to run its valid firmware; either way maintenance then completes.
 */
public final class BootloaderExitCallback implements IDeviceService.ServiceEventHandlerCallback {
    public final NigelDeviceMaintenanceService service;
    public final IDeviceService.ServiceCompletionCallback completion;

    public BootloaderExitCallback(NigelDeviceMaintenanceService service, IDeviceService.ServiceCompletionCallback completion) {
        this.service = service;
        this.completion = completion;
    }

    @Override
    public final void onEventHandled(Object result) {
        TSException error = null;
        if (Boolean.TRUE.equals(result)) {
            try {
                service.controller.getCommandSender().nigelExecuteCodeSegmentForTarget(service.target,
                        NigelConstants.FIRMWARE_TYPE.FIRMWARE_FIRMWAREAPP);
            } catch (TSException e) {
                error = e;
            }
        }
        completion.onComplete(service, error);
    }
}
