/*
 * Runnable that holds a service, its completion callback and an exception, and hands the service
 * and exception to the callback when run. If no callback was given, run only logs an error and
 * notifies nobody.
 */
package unnamed;

import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.IDeviceService;

public final class CompletionNotifier3 implements Runnable {
    public final IDeviceService.ServiceCompletionCallback callback;
    public final IDeviceService service;
    public final TSException exception;

    /**
     * Arguments are stored as given, and the exception reaches the callback unchanged.
     */
    public CompletionNotifier3(TSException exception, IDeviceService.ServiceCompletionCallback callback, IDeviceService service) {
        this.callback = callback;
        this.service = service;
        this.exception = exception;
    }

    @Override
    public final void run() {
        if (this.callback != null) {
            this.callback.onComplete(service, exception);
        } else {
            Logger.error("Callback is null, can't notify");
        }
    }
}
