package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.UpdateLockTimeState;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IUpdateLockTimeService;

/**
 * Asks the state's service whether the lock's clock is up to date, on the worker thread. The kind
 * given by the caller is not used: this task has one job.
 */
public final class CheckTimeTask implements Runnable {
    public final UpdateLockTimeState state;
    public final IDeviceService.ServiceCompletionCallback callback;

    public CheckTimeTask(int kind, UpdateLockTimeState state, IDeviceService.ServiceCompletionCallback callback) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ((IUpdateLockTimeService) state.getService()).checkTimeIsUpToDate(callback);
    }
}
