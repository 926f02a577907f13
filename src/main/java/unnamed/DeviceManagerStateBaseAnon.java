package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.service.services.IDeviceService;

/**
 * Hands the user's answer to a service event back to the service on the state's worker thread, so
 * the service never talks to the device from the main thread. The kind given by the caller is not
 * used: this callback has one job.
 */
public final class DeviceManagerStateBaseAnon implements IDeviceService.ServiceEventHandlerCallback {
    public final DeviceManagerStateBase state;
    public final IDeviceService.ServiceEventHandlerCallback callback;

    public DeviceManagerStateBaseAnon(DeviceManagerStateBase state, IDeviceService.ServiceEventHandlerCallback callback, int kind) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final void onEventHandled(Object data) {
        state.getWorkerHandler().post(() -> callback.onEventHandled(data));
    }
}
