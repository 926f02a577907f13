/*
 * Receives the user's answer to the unknown-firmware warning during a lock class change. Its
 * fields carry everything the next step needs. A yes passes them to a
 * ChangeLockClassConfirmCallback behind a second confirmation, and any other answer ends the
 * service quietly.
 */
package unnamed;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.nigel.NigelUpdateFirmwareService;
import com.telmetia.tigershark.model.service.services.DeviceServiceBase;
import com.telmetia.tigershark.model.service.services.IDeviceService;

/**
 * The answer to the warning that the lock's firmware is unknown: yes goes on to the usual class
 * change confirmation, anything else ends the service without an error.
 */
public final class ChangeClassWarningCallback implements IDeviceService.ServiceEventHandlerCallback {
    public final NigelUpdateFirmwareService service;
    public final String deviceName;
    public final FirmwareFileHeader mainFirmware;
    public final FirmwareFileHeader readerFirmware;
    public final NigelUpdateFirmwareService.FirmwareOperationCallback operationCallback;

    public ChangeClassWarningCallback(NigelUpdateFirmwareService service, String deviceName, FirmwareFileHeader mainFirmware,
                                      FirmwareFileHeader readerFirmware, NigelUpdateFirmwareService.FirmwareOperationCallback operationCallback) {
        this.service = service;
        this.deviceName = deviceName;
        this.mainFirmware = mainFirmware;
        this.readerFirmware = readerFirmware;
        this.operationCallback = operationCallback;
    }

    @Override
    public void onEventHandled(Object result) {
        // Only Boolean.TRUE counts as yes. False, null or any other object completes the service
        // with a null error, so declining is not reported as a failure.
        if (!Boolean.TRUE.equals(result)) {
            service.callback.onComplete(service, null);
            return;
        }
        // The confirmation text is filled from the lock's localized model name and the name of the
        // target class.
        String message = NigelUpdateFirmwareService.getFormattedResString(R.string.IDS_STRING_CHANGE_LOCK_CLASS_WARN_MSG,
                service.nigelDeviceInfo.getLocalizedModelName(), deviceName);
        // Asks a second question rather than starting the update. The same firmware headers and
        // operation callback are handed on, so writing begins only after two yes answers.
        service.eventHandler.onEvent(DeviceServiceBase.ServiceEventType.CONFIRMATION, message,
                new ChangeLockClassConfirmCallback(service, deviceName, mainFirmware, readerFirmware, operationCallback));
    }
}
