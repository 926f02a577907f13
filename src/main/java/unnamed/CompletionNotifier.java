/*
 * Runnable that hands a finished service call's outcome, meaning the service and its error or
 * null, to a completion callback. Wrapping the delivery as a Runnable lets it be posted to an
 * executor or handler. A null callback is logged and does not fail.
 */
package unnamed;

import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.IDeviceService;

public final class CompletionNotifier implements Runnable {
    public final IDeviceService.ServiceCompletionCallback callback;
    public final IDeviceService service;
    /**
     * Forwarded unchanged, so a null value reaches the callback as null.
     */
    public final TSException error;

    public CompletionNotifier(TSException exception, IDeviceService.ServiceCompletionCallback serviceCompletionCallback, IDeviceService deviceService) {
        this.callback = serviceCompletionCallback;
        this.service = deviceService;
        this.error = exception;
    }

    @Override
    public final void run() {
        IDeviceService.ServiceCompletionCallback serviceCompletionCallback = this.callback;
        if (serviceCompletionCallback != null) {
            serviceCompletionCallback.onComplete(this.service, this.error);
        } else {
            Logger2.tree.log("Can't notify callback. It's null", new Object[0]);
        }
    }
}
