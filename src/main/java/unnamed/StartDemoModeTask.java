package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.DemoModeCallbackRelay;
import com.telmetia.tigershark.model.functional.devicemanager.DemoModeState;
import com.telmetia.tigershark.model.service.services.IDemoModeService;

/**
 * Starts demo mode for a door on the worker thread. The service's callbacks are relayed to the
 * caller on the main handler.
 */
public final class StartDemoModeTask implements Runnable {
    public final DemoModeState state;
    public final int door;
    public final IDemoModeService.DemoModeServiceCallback callback;

    public StartDemoModeTask(DemoModeState state, int door, IDemoModeService.DemoModeServiceCallback callback) {
        this.state = state;
        this.door = door;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Logger2.log("Starting demo mode");
        state.demoModeService.startDemoMode(door, new DemoModeCallbackRelay(state, callback));
    }
}
