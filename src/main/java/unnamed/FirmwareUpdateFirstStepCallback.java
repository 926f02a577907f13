package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.UpdateFirmwareState;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.NigelUpdateFirmwareService;
import com.telmetia.tigershark.model.service.services.IDeviceService;

/**
 * Completion of a firmware update: ends the state when the lock is let go, unbinds the update
 * service and hands the result to the caller's completion callback on the main handler.
 */
public final class FirmwareUpdateFirstStepCallback implements IDeviceService.ServiceCompletionCallback {
    public final UpdateFirmwareState state;

    public FirmwareUpdateFirstStepCallback(UpdateFirmwareState state) {
        this.state = state;
    }

    @Override
    public void onComplete(IDeviceService service, TSException error) {
        UpdateFirmwareState state = this.state;
        // Only an update that lets the lock go (it restarts) ends the state, so discovery finds
        // the lock again; after a refusal the screen keeps the state for the next package.
        if (((NigelUpdateFirmwareService) service).deviceController.shouldReportDisconnect) {
            state.onStateDone();
        }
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
