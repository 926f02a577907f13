/*
 * Relays a device-service event to another handler on the thread of the maintenance state's main
 * handler. The callback is wrapped together with the maintenance state, and a runnable carrying
 * the event, ser and the wrapped callback is posted, so onEvent returns before the outer handler
 * runs.
 */
package unnamed;

import android.os.Handler;

import com.telmetia.tigershark.model.functional.devicemanager.DeviceMaintenanceState;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.service.services.DeviceServiceBase;
import com.telmetia.tigershark.model.service.services.IDeviceService;

public final class ServiceEventForwarder implements IDeviceService.ServiceEventHandler {
    public final Object maintenanceState;
    public final Object outerHandler;

    public ServiceEventForwarder(Object st, Object handler) {
        this.maintenanceState = st;
        this.outerHandler = handler;
    }

    @Override
    public final void onEvent(
            DeviceServiceBase.ServiceEventType ev,
            String ser,
            IDeviceService.ServiceEventHandlerCallback cb) {

        // Both fields are stored as Object and cast here, so a wrong type fails with
        // ClassCastException when an event arrives, not at construction.
        DeviceManagerStateBase maintenanceHandler = ((DeviceMaintenanceState) this.maintenanceState);
        IDeviceService.ServiceEventHandler handler = ((IDeviceService.ServiceEventHandler) this.outerHandler);

        var cb_ = new DeviceManagerStateBaseAnon(maintenanceHandler, cb, 0);

        Handler holder = maintenanceHandler.getMainHandler();
        holder.post(new ServiceEventRunnable(handler, ev, ser, cb_, 0));
    }
}
