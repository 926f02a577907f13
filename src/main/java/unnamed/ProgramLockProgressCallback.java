/*
 * Each progress report from the service, on whatever thread it arrives, is wrapped with the state
 * and both caller callbacks in a ProgressNotifier, which is posted to the main handler.
 */
package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.ProgramLockState;
import com.telmetia.tigershark.model.service.services.IDeviceService;

/**
 * Moves lock programming progress onto the state's main handler, through ProgressNotifier.
 */
public final class ProgramLockProgressCallback implements IDeviceService.ServiceProgressCallback {
    public final ProgramLockState state;
    public final IDeviceService.ServiceCompletionCallback completionCallback;
    public final IDeviceService.ServiceProgressCallback progressCallback;

    public ProgramLockProgressCallback(ProgramLockState state, IDeviceService.ServiceCompletionCallback completionCallback,
                                       IDeviceService.ServiceProgressCallback progressCallback) {
        this.state = state;
        this.completionCallback = completionCallback;
        this.progressCallback = progressCallback;
    }

    @Override
    public final void onProgress(String description, double progress) {
        // Nothing runs here. The description and ratio are passed on unchanged, so a report of
        // ("Programming", 0.5) reaches ProgressNotifier as those same two values.
        state.getMainHandler().post(new ProgressNotifier(progress, state, completionCallback, progressCallback, description));
    }
}
