/*
 * Runnable that delivers a service event type, a data string and a callback to a
 * ServiceEventHandler when run. kind decides where the handler comes from: 0 treats target itself
 * as the handler, and any other value reads serviceEventHandler from target as an
 * UpdateFirmwareState.
 */
package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.UpdateFirmwareState;
import com.telmetia.tigershark.model.service.services.DeviceServiceBase;
import com.telmetia.tigershark.model.service.services.IDeviceService;

public final class ServiceEventRunnable implements Runnable {
    public final String data;
    public final DeviceServiceBase.ServiceEventType eventType;
    public final IDeviceService.ServiceEventHandlerCallback callback;
    public final Object target;
    public final int kind;

    public ServiceEventRunnable(Object target, DeviceServiceBase.ServiceEventType eventType, String data, IDeviceService.ServiceEventHandlerCallback callback, int kind) {
        this.kind = kind;
        this.target = target;
        this.eventType = eventType;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        IDeviceService.ServiceEventHandlerCallback callback = this.callback;
        String data = this.data;
        DeviceServiceBase.ServiceEventType eventType = this.eventType;
        Object target = this.target;
        // The handler is looked up at run time, not at construction, so the handler present when
        // the task runs is the one used; a null handler drops the event without error.
        switch (kind) {
            case 0: {
                IDeviceService.ServiceEventHandler handler = (IDeviceService.ServiceEventHandler) target;
                if (handler != null) {
                    handler.onEvent(eventType, data, callback);
                }
                break;
            }
            default: {
                // For any kind other than 0, target must be an UpdateFirmwareState, or the cast
                // throws.
                IDeviceService.ServiceEventHandler handler = ((UpdateFirmwareState) target).serviceEventHandler;
                if (handler != null) {
                    handler.onEvent(eventType, data, callback);
                }
                break;
            }
        }
    }
}
