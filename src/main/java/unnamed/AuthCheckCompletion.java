/*
 * Runs after a device authentication check: it logs whether the check succeeded, judged by whether
 * an exception was captured, then hands the service and that exception to an optional completion
 * callback.
 */
package unnamed;

import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.IDeviceService;

public final class AuthCheckCompletion implements Runnable {

    public final TSException exception;
    public final IDeviceService.ServiceCompletionCallback callback;
    public final IDeviceService service;

    public AuthCheckCompletion(TSException exception, IDeviceService.ServiceCompletionCallback callback, IDeviceService service) {
        this.exception = exception;
        this.callback = callback;
        this.service = service;
    }

    @Override
    public final void run() {
        StringBuilder message = new StringBuilder("Authentication check with device completed ");
        TSException exception = this.exception;
        // A null exception means success, so the log line reads "completed  successfully";
        // otherwise it reads "completed NOT successfully".
        String status = (exception == null) ? "" : "NOT";
        Logger2.log(StringBuilderUtil.appendAndBuild(message, status, " successfully"));

        IDeviceService.ServiceCompletionCallback callback = this.callback;
        if (callback != null) {
            callback.onComplete(this.service, exception);
        }
    }
}
