package com.telmetia.tigershark.model.service.nigel;

import com.telmetia.tigershark.model.service.services.IDeviceService;

/**
 * The user's answer to the incorrect-door-data message: once it is acknowledged, the lock is
 * programmed with the door data that could be read.
 */
public final class ContinueProgrammingHandler implements IDeviceService.ServiceEventHandlerCallback {
    public final NigelProgramLockService service;
    public final String source;

    public ContinueProgrammingHandler(NigelProgramLockService service, String source) {
        this.service = service;
        this.source = source;
    }

    @Override
    public final void onEventHandled(Object result) {
        service.programDoorData(source);
    }
}
