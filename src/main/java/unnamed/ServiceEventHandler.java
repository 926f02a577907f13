/*
 * Callback that supplies its owner's service as the event target and, after an event is handled,
 * starts a firmware update if one was requested.
 */
package unnamed;

import com.telmetia.tigershark.model.service.nigel.NigelUpdateFirmwareService;
import com.telmetia.tigershark.model.service.services.IDeviceService;

public final class ServiceEventHandler implements IDeviceService.ServiceEventHandlerCallback, EventHandlerHost.TargetCallback {
    public final Object owner;

    public ServiceEventHandler(Object obj) {
        this.owner = obj;
    }

    @Override
    public final Object getEventTarget() {
        // The owner must be a ServiceHost here and a NigelUpdateFirmwareService in onEventHandled,
        // or the casts throw ClassCastException.
        return ((ServiceHost) this.owner).getService();
    }

    @Override
    public final void onEventHandled(Object obj) {
        NigelUpdateFirmwareService service = (NigelUpdateFirmwareService) this.owner;
        if (service.updateRequested) {
            service.startUpdate();
        }
    }
}
