/*
 * Defers one of two calls until run. Kind 0 passes payload to the event-handler callback held in
 * target. Any other kind starts a firmware update on the service in payload, using the values
 * stored in the state held in target.
 */
package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.UpdateFirmwareAndroidService;
import com.telmetia.tigershark.model.functional.devicemanager.UpdateFirmwareState;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IUpdateFirmwareService;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public final Object payload;

    public DispatchRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((IDeviceService.ServiceEventHandlerCallback) this.target).onEventHandled(this.payload);
                return;
            default: {
                // In this branch target must be an UpdateFirmwareState and payload an
                // UpdateFirmwareAndroidService, or the casts throw ClassCastException.
                UpdateFirmwareState state = (UpdateFirmwareState) this.target;
                ((UpdateFirmwareAndroidService) this.payload).updateFirmware(
                        (IUpdateFirmwareService) state.getService(), state.retainData, state.firmwareInput,
                        state.firstStepCallback, state.secondStepCallback, state.thirdStepCallback);
                return;
            }
        }
    }
}
