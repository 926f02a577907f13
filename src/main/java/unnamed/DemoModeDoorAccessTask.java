/*
 * Runnable that asks the demo mode service held by a DemoModeState to change door access, hourly
 * or not. Each run wraps the caller's completion callback in a new DelegatingServiceCallback
 * before passing it on.
 */
package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.DemoModeState;
import com.telmetia.tigershark.model.service.services.IDeviceService;

public final class DemoModeDoorAccessTask implements Runnable {

    public DemoModeDoorAccessTask(DemoModeState dms, boolean isHourly,
                                  IDeviceService.ServiceCompletionCallback callback) {
        this.dms = dms;
        this.isHourly = isHourly;
        this.callback = callback;
    }

    @Override
    public final void run() {
        DelegatingServiceCallback delegatingServiceCallback = new DelegatingServiceCallback(callback);
        dms.demoModeService.changeDemoModeDoorAccess(isHourly, delegatingServiceCallback);
    }

    public final DemoModeState dms;
    /**
     * Passed to changeDemoModeDoorAccess unchanged and fixed at construction.
     */
    public final boolean isHourly;
    public final IDeviceService.ServiceCompletionCallback callback;
}
