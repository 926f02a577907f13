/*
 * Receives the answer to the class change confirmation. Yes starts writing the new class's main
 * and reader firmware through the service, reporting completion to the held operation callback.
 * Any other answer completes the service with no error.
 */
package unnamed;

import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.NigelUpdateFirmwareService;
import com.telmetia.tigershark.model.service.services.IDeviceService;

/**
 * The answer to the class change confirmation: yes writes the firmware of the new class, anything
 * else ends the service without an error.
 */
public final class ChangeLockClassConfirmCallback implements IDeviceService.ServiceEventHandlerCallback {
    public final NigelUpdateFirmwareService service;
    public final String deviceName;
    public final FirmwareFileHeader mainFirmware;
    public final FirmwareFileHeader readerFirmware;
    public final NigelUpdateFirmwareService.FirmwareOperationCallback operationCallback;

    public ChangeLockClassConfirmCallback(NigelUpdateFirmwareService service, String deviceName, FirmwareFileHeader mainFirmware,
                                          FirmwareFileHeader readerFirmware, NigelUpdateFirmwareService.FirmwareOperationCallback operationCallback) {
        this.service = service;
        this.deviceName = deviceName;
        this.mainFirmware = mainFirmware;
        this.readerFirmware = readerFirmware;
        this.operationCallback = operationCallback;
    }

    @Override
    public void onEventHandled(Object result) {
        // Only Boolean.TRUE starts the update. A false or null answer finishes the service as if
        // nothing had been asked.
        if (!Boolean.TRUE.equals(result)) {
            service.callback.onComplete(service, null);
            return;
        }
        Logger2.info("FW UPD: changing lock class to %s", deviceName);
        try {
            // Starts the write with both headers. Later progress and the final result go to
            // operationCallback.
            service.startFirmwareUpdate(mainFirmware, readerFirmware, operationCallback);
        } catch (TSException e) {
            // A TSException thrown while starting is reported through the same callback, so
            // callers see a single completion path whether the failure was immediate or came
            // later.
            operationCallback.onOperationCompleted(e);
        }
    }
}
