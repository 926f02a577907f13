/*
 * Runnable that asks the firmware-update service held by an UpdateFirmwareState for information
 * about one named firmware file, passing the callback along for the answer.
 */
package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.UpdateFirmwareState;
import com.telmetia.tigershark.model.service.services.IUpdateFirmwareService;

public final class FirmwareFileInfoTask implements Runnable {
    public final IUpdateFirmwareService.FirmwareFileInfoRetrievalCallback callback;
    public final String fileName;
    public final UpdateFirmwareState state;

    public FirmwareFileInfoTask(UpdateFirmwareState state, String fileName, FirmwareFileRetrievedCallback callback) {
        this.state = state;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ((IUpdateFirmwareService) this.state.getService()).getFirmwareFileInfo(this.fileName, this.callback);
    }
}
