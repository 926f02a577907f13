/*
 * Moves update progress from the service's thread onto the main thread, one post per report.
 */
package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.UpdateFirmwareState;
import com.telmetia.tigershark.model.service.services.IDeviceService;

/**
 * Progress of a firmware update, handed to the caller's progress callback on the main handler.
 */
public final class FirmwareUpdateSecondStepCallback implements IDeviceService.ServiceProgressCallback {
    public final UpdateFirmwareState state;

    public FirmwareUpdateSecondStepCallback(UpdateFirmwareState state) {
        this.state = state;
    }

    @Override
    public void onProgress(String description, double progress) {
        // The callback is read once, so the posted task uses it even if state.progressCallback
        // changes before the task runs. With none set, the report is dropped.
        IDeviceService.ServiceProgressCallback callback = state.progressCallback;
        if (callback != null) {
            state.getMainHandler().post(() -> callback.onProgress(description, progress));
        }
    }
}
