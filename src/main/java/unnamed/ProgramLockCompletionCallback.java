package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.ProgramLockState;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.IDeviceService;

/**
 * Completion of lock programming with a door's data. Ends the state, then posts the result to the
 * caller's callback on the main handler.
 */
public final class ProgramLockCompletionCallback implements IDeviceService.ServiceCompletionCallback {
    public final ProgramLockState state;
    public final IDeviceService.ServiceCompletionCallback callback;
    public final DoorContext doorInfo;

    public ProgramLockCompletionCallback(ProgramLockState state, IDeviceService.ServiceCompletionCallback callback,
                                         DoorContext doorInfo) {
        this.state = state;
        this.callback = callback;
        this.doorInfo = doorInfo;
    }

    @Override
    public final void onComplete(IDeviceService service, TSException error) {
        Logger2.log("Program lock finished for %s, error: %s", doorInfo, error);
        state.onStateDone();
        state.getMainHandler().post(new CompletionNotifier2(callback, service, error, 0));
    }
}
