/*
 * Completion callback that finishes stopping demo mode: after a short pause it marks the demo
 * state done, logs, and forwards the service and exception to the wrapped callback.
 */
package unnamed;

import android.os.SystemClock;

import com.telmetia.tigershark.model.functional.devicemanager.DemoModeState;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.IDeviceService;

public final class DemoModeStopCallback implements IDeviceService.ServiceCompletionCallback {
    public final DemoModeState demoModeState;
    public final IDeviceService.ServiceCompletionCallback delegate;

    public DemoModeStopCallback(DemoModeState demoModeState, IDeviceService.ServiceCompletionCallback delegate) {
        this.demoModeState = demoModeState;
        this.delegate = delegate;
    }

    @Override
    public final void onComplete(IDeviceService service, TSException exception) {
        DemoModeState state = demoModeState;
        IDeviceService.ServiceCompletionCallback callback = delegate;
        // Throws NullPointerException here if no demo state was given.
        state.getClass();
        // With a null delegate nothing happens at all, including onStateDone.
        if (callback != null) {
            // Blocks the calling thread for 200 ms before updating the state.
            SystemClock.sleep(200L);
            state.onStateDone();
            Logger2.log("Stopped demo mode");
            callback.onComplete(service, exception);
        }
    }
}
