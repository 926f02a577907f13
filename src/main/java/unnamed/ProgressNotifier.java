/*
 * Runnable that holds a progress message and value and, when run, reports them to the progress
 * callback, but only if both callbacks were supplied.
 */
package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.ProgramLockState;
import com.telmetia.tigershark.model.service.services.IDeviceService;

public final class ProgressNotifier implements Runnable {
    public final String message;
    public final double progress;

    public final IDeviceService.ServiceProgressCallback progressCallback;

    public final IDeviceService.ServiceCompletionCallback completionCallback;
    public final ProgramLockState lockState;

    public ProgressNotifier(double progress, ProgramLockState programLockState,
            IDeviceService.ServiceCompletionCallback serviceCompletionCallback,
            IDeviceService.ServiceProgressCallback progressCallback, String message) {
        lockState = programLockState;
        this.completionCallback = serviceCompletionCallback;
        this.progressCallback = progressCallback;
        this.progress = progress;
        this.message = message;
    }

    @Override
    public final void run() {
        // getClass() serves only as a null check: a null lockState throws NullPointerException
        // before any callback fires.
        lockState.getClass();
        // The completion callback is never called here; it only gates the report, so a null
        // completion callback also suppresses progress.
        if (this.progressCallback != null && this.completionCallback != null) {
            this.progressCallback.onProgress(this.message, this.progress);
        }
    }
}
