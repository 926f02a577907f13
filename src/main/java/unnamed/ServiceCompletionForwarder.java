/*
 * Wraps a ServiceCompletionCallback so that a device service's completion first marks the
 * DeviceMaintenanceState done, then hands the service and error to the wrapped callback through a
 * CompletionNotifier2 posted to the state's main handler.
 */
package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.DeviceMaintenanceState;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.IDeviceService;

public final class ServiceCompletionForwarder implements IDeviceService.ServiceCompletionCallback {
    public final DeviceMaintenanceState state;
    public final IDeviceService.ServiceCompletionCallback callback;

    public ServiceCompletionForwarder(DeviceMaintenanceState state, IDeviceService.ServiceCompletionCallback callback) {
        this.state = state;
        this.callback = callback;
    }

    /**
     * onStateDone runs synchronously on the calling thread, while the notifier is only queued on
     * the main handler, so the notifier runs after the state is marked done.
     */
    @Override
    public void onComplete(IDeviceService service, TSException error) {
        // Mark the state completion
        this.state.onStateDone();
        // Forward the result on the main handler
        this.state.getMainHandler().post(new CompletionNotifier2(this.callback, service, error, 0));
    }
}
