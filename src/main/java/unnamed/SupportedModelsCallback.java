package unnamed;

import java.util.List;

/**
 * Hands the lock classes the update service found to the screen's model list.
 */
public final class SupportedModelsCallback implements FirmwareUpdateFile.FirmwareCallback {
    public final int kind;
    public final ModelListCallback callback;

    public SupportedModelsCallback(int kind, ModelListCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onModelsRetrieved(List<FirmwareUpdateFile.FileDeviceEntry> models) {
        callback.onModelsLoaded(models);
    }
}
