/*
 * Runnable that logs the level and exception of a finished factory default reset, then passes the
 * device service and exception to the completion callback if one was given. All four values are
 * fixed at construction, so the task can be posted to another thread and run later without further
 * setup.
 */
package unnamed;

import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.commands.NigelFactoryDefaultResetRequest;
import com.telmetia.tigershark.model.service.services.IDeviceService;

public final class FactoryResetLogTask implements Runnable {
    public FactoryResetLogTask(TSException tSException, NigelFactoryDefaultResetRequest.FDR_LEVEL fdr_level, IDeviceService.ServiceCompletionCallback serviceCompletionCallback, IDeviceService iDeviceService) {
        this.level = fdr_level;
        this.exception = tSException;
        this.callback = serviceCompletionCallback;
        this.device = iDeviceService;
    }

    @Override
    public void run() {
        // Concatenation prints "null" for a null exception, so a reset without error logs
        // "exception: null"; a null level would throw here because toString is called on it.
        String str = "Factory default reset finished.  Level: " + this.level.toString() + ", exception: " + this.exception;
        Logger2.log(str);
        IDeviceService.ServiceCompletionCallback serviceCompletionCallback = this.callback;
        // The callback is optional; when it is null, the reset is only logged.
        if (serviceCompletionCallback != null) {
            serviceCompletionCallback.onComplete(this.device, this.exception);
        }
    }

    public final NigelFactoryDefaultResetRequest.FDR_LEVEL level;
    public final TSException exception;
    public final IDeviceService.ServiceCompletionCallback callback;
    public final IDeviceService device;
}
