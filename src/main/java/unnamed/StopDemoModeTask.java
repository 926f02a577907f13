package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.DemoModeState;
import com.telmetia.tigershark.model.service.services.IDeviceService;

/**
 * Stops demo mode on the worker thread; DemoModeStopCallback ends the state and tells the caller.
 * The kind given by the caller is not used: this task has one job.
 */
public final class StopDemoModeTask implements Runnable {
    public final DemoModeState state;
    public final IDeviceService.ServiceCompletionCallback callback;

    public StopDemoModeTask(DemoModeState state, IDeviceService.ServiceCompletionCallback callback, int kind) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final void run() {
        state.demoModeService.stopDemoMode(new DemoModeStopCallback(state, callback));
    }
}
