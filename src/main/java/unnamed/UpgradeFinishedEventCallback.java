package unnamed;

import com.telmetia.tigershark.model.service.nigel.NigelUpdateFirmwareService;
import com.telmetia.tigershark.model.service.services.IDeviceService;

/**
 * Once the firmware upgrade success message has been handled, this allows the lock's restart to be
 * reported as a disconnect and ends the service without an error.
 */
public final class UpgradeFinishedEventCallback implements IDeviceService.ServiceEventHandlerCallback {
    public final NigelUpdateFirmwareService service;

    public UpgradeFinishedEventCallback(NigelUpdateFirmwareService service) {
        this.service = service;
    }

    @Override
    public void onEventHandled(Object result) {
        service.deviceController.setShouldReportDisconnect();
        service.callback.onComplete(service, null);
    }
}
