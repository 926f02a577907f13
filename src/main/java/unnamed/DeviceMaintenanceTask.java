/*
 * Wraps one maintenance call so it can be posted and run later on whatever thread runs it. The
 * handler and callback given to the constructor are passed on unchanged when it runs.
 */
package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.DeviceMaintenanceState;
import com.telmetia.tigershark.model.service.services.IDeviceMaintenanceService;
import com.telmetia.tigershark.model.service.services.IDeviceService;

/**
 * Runs the device maintenance checks through the state's service, on the worker thread.
 */
public final class DeviceMaintenanceTask implements Runnable {
    public final DeviceMaintenanceState state;
    /**
     * Receives the events the service raises during maintenance.
     */
    public final IDeviceService.ServiceEventHandler eventHandler;
    /**
     * Told when maintenance ends, with or without an error.
     */
    public final IDeviceService.ServiceCompletionCallback callback;

    public DeviceMaintenanceTask(DeviceMaintenanceState state, IDeviceService.ServiceEventHandler eventHandler,
                                 IDeviceService.ServiceCompletionCallback callback) {
        this.state = state;
        this.eventHandler = eventHandler;
        this.callback = callback;
    }

    /**
     * The state's service is cast to IDeviceMaintenanceService; a service of another kind throws
     * ClassCastException on the thread that runs this task.
     */
    @Override
    public final void run() {
        ((IDeviceMaintenanceService) state.getService()).performMaintainence(eventHandler, callback);
    }
}
