package unnamed;

import com.telmetia.tigershark.model.service.DeviceInfo;
import com.telmetia.tigershark.model.service.nigel.NigelUpdateFirmwareService;
import com.telmetia.tigershark.model.service.services.IDeviceService;

/**
 * After the user has read that the lock's prox reader becomes a mag reader, the class change goes
 * on with a mag reader; any answer other than yes ends the service without an error.
 */
public final class ConvertProxToMagCallback implements IDeviceService.ServiceEventHandlerCallback {
    public final NigelUpdateFirmwareService service;

    public ConvertProxToMagCallback(NigelUpdateFirmwareService service) {
        this.service = service;
    }

    @Override
    public void onEventHandled(Object result) {
        NigelUpdateFirmwareService service = this.service;
        if (!Boolean.TRUE.equals(result) || service.selectedHeader == null) {
            service.callback.onComplete(service, null);
            return;
        }
        service.nigelDeviceInfo.setCredentialType(DeviceInfo.CredentialType.RDR_MAG);
        service.continueFirmwareUpdate(service.selectedHeader.name, service.updatePackage, service.selectedHeader, service.operationCallback);
    }
}
