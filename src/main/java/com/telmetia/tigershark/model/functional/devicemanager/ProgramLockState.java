/*
 * Program-lock state: it requires an IProgramLockService, and for each programming request it
 * wraps the caller's completion, progress and event callbacks in wrappers that also hold this
 * state, then posts one ProgramLockTask carrying them and the request options to the worker
 * handler. Stopping skips the handler and goes straight to the service on the calling thread.
 */
package com.telmetia.tigershark.model.functional.devicemanager;

import android.os.Handler;

import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IProgramLockService;

import unnamed.DoorContext;
import unnamed.ProgramLockCompletionCallback;
import unnamed.ProgramLockEventHandler;
import unnamed.ProgramLockProgressCallback;
import unnamed.ProgramLockTask;

public class ProgramLockState extends DeviceManagerStateBase implements IProgramLockService {
    public ProgramLockState(Handler workerHandler, Handler mainHandler, IDeviceService service) {
        super(workerHandler, mainHandler, service);

        if (!(getService() instanceof IProgramLockService)) {
            throw new UnsupportedOperationException(String.format("Provide %s to use %s",
                    "IProgramLockService", getClass().getSimpleName()));
        }
    }
    @Override
    public void programLockWithDoorInfo(DoorContext doorInfo,
                                        final IDeviceService.ServiceCompletionCallback completionCallback,
                                        IDeviceService.ServiceProgressCallback progressCallback,
                                        IDeviceService.ServiceEventHandler eventHandler,
                                        boolean needUpdateLockTime,
                                        String targetVersionNumber) {
        // The completion wrapper also receives doorInfo, and the progress wrapper also receives
        // the caller's completion callback; the event wrapper receives only this state and the
        // caller's handler.
        final ProgramLockCompletionCallback mainCompletionCallback = new ProgramLockCompletionCallback(this, completionCallback, doorInfo);
        final ProgramLockProgressCallback mainProgressCallback = new ProgramLockProgressCallback(this, completionCallback, progressCallback);
        final ProgramLockEventHandler mainEventHandler = new ProgramLockEventHandler(this, eventHandler);
        // needUpdateLockTime and targetVersionNumber are passed through unchanged.
        getWorkerHandler().post(new ProgramLockTask(this,
                doorInfo,
                mainCompletionCallback,
                mainProgressCallback,
                mainEventHandler,
                needUpdateLockTime,
                targetVersionNumber));
    }

    @Override
    public Class<? extends DeviceManagerStateBase> getStateClass() {
        // Unsupported for this state; calling it always throws.
        throw new UnsupportedOperationException(getClass().getSimpleName() + " doesn't support such method");
    }

    /**
     * Runs on the caller's thread rather than on the worker handler, so it is not queued behind a
     * pending ProgramLockTask.
     */
    @Override
    public void stopSendingData() {
        ((IProgramLockService)getService()).stopSendingData();
    }
}
