package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.UpdateFirmwareState;
import com.telmetia.tigershark.model.service.services.DeviceServiceBase;
import com.telmetia.tigershark.model.service.services.IDeviceService;

/**
 * Events of a firmware update, handed to the caller's event handler on the main handler. The
 * user's answer goes back to the service on the extra handler, off the main thread.
 */
public final class FirmwareUpdateThirdStepCallback implements IDeviceService.ServiceEventHandler {
    public final UpdateFirmwareState state;

    public FirmwareUpdateThirdStepCallback(UpdateFirmwareState state) {
        this.state = state;
    }

    @Override
    public void onEvent(DeviceServiceBase.ServiceEventType eventType, String data, IDeviceService.ServiceEventHandlerCallback handledCallback) {
        IDeviceService.ServiceEventHandlerCallback answer = handledCallback == null ? null
                : result -> state.getExtraHandler().post(new DispatchRunnable(0, handledCallback, result));
        state.getMainHandler().post(new ServiceEventRunnable(state, eventType, data, answer, 1));
    }
}
