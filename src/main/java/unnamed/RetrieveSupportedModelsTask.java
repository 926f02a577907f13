package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.UpdateFirmwareState;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.IUpdateFirmwareService;

import java.util.ArrayList;

/**
 * Lists the lock classes a package offers and hands them to callback on the main handler; a
 * package that can't be read gives an empty list.
 */
public final class RetrieveSupportedModelsTask implements Runnable {
    public final UpdateFirmwareState state;
    public final ModelInfo modelInfo;
    public final FirmwareUpdateFile.FirmwareCallback callback;

    public RetrieveSupportedModelsTask(UpdateFirmwareState state, ModelInfo modelInfo, FirmwareUpdateFile.FirmwareCallback callback) {
        this.state = state;
        this.modelInfo = modelInfo;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            ((IUpdateFirmwareService) state.getService()).retrieveSupportedModelList(modelInfo,
                    models -> state.getMainHandler().post(() -> callback.onModelsRetrieved(models)));
        } catch (TSException e) {
            Logger2.error(e, "FW UPD: no lock classes in %s", modelInfo.getDisplayName());
            state.getMainHandler().post(() -> callback.onModelsRetrieved(new ArrayList<>()));
        }
    }
}
