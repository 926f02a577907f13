/*
 * Holds every argument of one programLockWithDoorInfo call, so that the call can be queued as a
 * Runnable and made later. Run casts the state's service to IProgramLockService and forwards the
 * arguments as they were given.
 */
package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.ProgramLockState;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IProgramLockService;

/**
 * Programs the lock with a door's data through the state's service, on the worker thread.
 */
public final class ProgramLockTask implements Runnable {
    public final ProgramLockState state;
    public final DoorContext doorInfo;
    /**
     * The callbacks and event handler are forwarded as they were given. Any wrapping for the main
     * thread, as ProgramLockProgressCallback does, is left to whoever builds this task.
     */
    public final IDeviceService.ServiceCompletionCallback completionCallback;
    public final IDeviceService.ServiceProgressCallback progressCallback;
    public final IDeviceService.ServiceEventHandler eventHandler;
    /**
     * Forwarded unchanged with targetVersionNumber. This class never reads either value.
     */
    public final boolean needUpdateLockTime;
    public final String targetVersionNumber;

    public ProgramLockTask(ProgramLockState state, DoorContext doorInfo,
                           IDeviceService.ServiceCompletionCallback completionCallback,
                           IDeviceService.ServiceProgressCallback progressCallback,
                           IDeviceService.ServiceEventHandler eventHandler,
                           boolean needUpdateLockTime, String targetVersionNumber) {
        this.state = state;
        this.doorInfo = doorInfo;
        this.completionCallback = completionCallback;
        this.progressCallback = progressCallback;
        this.eventHandler = eventHandler;
        this.needUpdateLockTime = needUpdateLockTime;
        this.targetVersionNumber = targetVersionNumber;
    }

    /**
     * The cast happens when run executes, not at construction, so it uses whichever service the
     * state holds at that moment. A service that is not an IProgramLockService throws
     * ClassCastException here.
     */
    @Override
    public final void run() {
        ((IProgramLockService) state.getService()).programLockWithDoorInfo(doorInfo, completionCallback,
                progressCallback, eventHandler, needUpdateLockTime, targetVersionNumber);
    }
}
