package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.UpdateFirmwareState;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.IDeviceService;

/**
 * Completion of a firmware update: ends the state, unbinds the update service and hands the
 * result to the caller's completion callback on the main handler.
 */
public final class FirmwareUpdateFirstStepCallback implements IDeviceService.ServiceCompletionCallback {
    public final UpdateFirmwareState state;

    public FirmwareUpdateFirstStepCallback(UpdateFirmwareState state) {
        this.state = state;
    }

    @Override
    public void onComplete(IDeviceService service, TSException error) {
        UpdateFirmwareState state = this.state;
        state.onStateDone();
        state.getMainHandler().post(() -> {
            if (state.bound) {
                state.bound = false;
                AppHolder.getInstance().getApplication().unbindService(state.serviceConnection);
            }
            if (state.completionCallback != null) {
                state.completionCallback.onComplete(service, error);
            }
        });
    }
}
