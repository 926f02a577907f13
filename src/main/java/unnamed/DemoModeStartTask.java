/*
 * Delivers the outcome of a demo mode start to its callback as a Runnable. The relay, the error,
 * the callback and the device properties manager are all captured at construction and read once in
 * run. An error is logged and ends the relay's state before the callback runs.
 */
package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.DemoModeCallbackRelay;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;
import com.telmetia.tigershark.model.service.services.IDemoModeService;

public final class DemoModeStartTask implements Runnable {

    public final DemoModeCallbackRelay relay;
    public final TSException exception;
    public final IDemoModeService.DemoModeServiceCallback callback;
    public final DevicePropertiesManager devicePropertiesManager;

    public DemoModeStartTask(DemoModeCallbackRelay demoModeCallbackRelay, TSException tSException, IDemoModeService.DemoModeServiceCallback demoModeServiceCallback, DevicePropertiesManager devicePropertiesManager) {
        this.relay = demoModeCallbackRelay;
        this.exception = tSException;
        this.callback = demoModeServiceCallback;
        this.devicePropertiesManager = devicePropertiesManager;
    }

    @Override
    public final void run() {
        DemoModeCallbackRelay demoModeCallbackRelay = this.relay;
        TSException tSException = this.exception;
        IDemoModeService.DemoModeServiceCallback demoModeServiceCallback = this.callback;
        DevicePropertiesManager devicePropertiesManager = this.devicePropertiesManager;
        // A non-null exception means the start failed, so it is logged and the relay's state is
        // finished before the callback hears about it.
        if (tSException != null) {
            Logger.error("Demo Mode: Started with error - %s", tSException.getMessage());
            demoModeCallbackRelay.state.onStateDone();
        }
        // This runs on success and failure alike, so the callback must check the exception itself,
        // which is null on success.
        demoModeServiceCallback.onDemoModeStarted(tSException, devicePropertiesManager);
    }
}
