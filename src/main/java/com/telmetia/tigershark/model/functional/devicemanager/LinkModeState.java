/*
 * Link-mode state of the device manager: at construction it checks that the wrapped service also
 * implements ILinkModeService, then forwards start and stop requests as tasks on the worker
 * handler, while isDoorLinked is answered directly on the caller's thread.
 */
package com.telmetia.tigershark.model.functional.devicemanager;

import android.os.Handler;

import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.ILinkModeService;

import unnamed.StartLinkModeTask;
import unnamed.StopLinkModeTask;

public class LinkModeState extends DeviceManagerStateBase implements ILinkModeService {
    public LinkModeState(Handler workerHandler, Handler mainHandler, IDeviceService service) {
        super(workerHandler, mainHandler, service);

        // Failing here at construction means the cast in isDoorLinked cannot fail later.
        if (!(getService() instanceof ILinkModeService)) {
            throw new UnsupportedOperationException(String.format("Provide %s to use %s",
                    "ILinkModeService", getClass().getSimpleName()));
        }
    }

    @Override
    public Class<? extends DeviceManagerStateBase> getStateClass() {
        return LinkModeState.class;
    }

    @Override
    public void startPIM485LinkMode(int lockCode, LinkModeServiceCallback startCallback) {
        // The lock code and callback travel inside the task, and the method returns before linking
        // starts.
        getWorkerHandler().post(new StartLinkModeTask(this, lockCode, startCallback));
    }

    @Override
    public boolean isDoorLinked() {
        return ((ILinkModeService)getService()).isDoorLinked();
    }

    @Override
    public void stopPIM485LinkMode() {
        getWorkerHandler().post(new StopLinkModeTask(this));
    }
}
