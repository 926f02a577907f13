/*
 * A Runnable that delivers one demo-mode status update. When the update carries an error, it logs
 * the message and ends the relay's state, then passes the error and the properties manager on to
 * the service callback. Callbacks are told in the same order whether or not there is an error.
 */
package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.DemoModeCallbackRelay;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;
import com.telmetia.tigershark.model.service.services.IDemoModeService;

/**
 * Reports a demo-mode status change to the callback. A status error stops the service's polling,
 * so it also ends the state.
 */
public final class DemoModeStatusTask implements Runnable {
    public final DemoModeCallbackRelay relay;
    public final TSException exception;
    public final IDemoModeService.DemoModeServiceCallback callback;
    public final DevicePropertiesManager devicePropertiesManager;

    public DemoModeStatusTask(DemoModeCallbackRelay relay, TSException exception,
                              IDemoModeService.DemoModeServiceCallback callback,
                              DevicePropertiesManager devicePropertiesManager) {
        this.relay = relay;
        this.exception = exception;
        this.callback = callback;
        this.devicePropertiesManager = devicePropertiesManager;
    }

    @Override
    public final void run() {
        // The state is ended before the callback runs, so any code the callback triggers already
        // sees demo mode as finished.
        if (exception != null) {
            Logger2.warn("Demo Mode: Status changed with error - %s", exception.getMessage());
            relay.state.onStateDone();
        }
        // Called on both paths; the callback tells success from failure by whether the exception
        // is null.
        callback.onStatusChanged(exception, devicePropertiesManager);
    }
}
