/*
 * Passes a device service's completion, with its result and any exception, on to a callback chosen
 * at construction.
 */
package unnamed;

import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.IDeviceService;

public final class DelegatingServiceCallback implements IDeviceService.ServiceCompletionCallback {
    public final IDeviceService.ServiceCompletionCallback delegate;

    public DelegatingServiceCallback(IDeviceService.ServiceCompletionCallback serviceCompletionCallback) {
        this.delegate = serviceCompletionCallback;
    }

    @Override // com.telmetia.tigershark.model.service.services.IDeviceService.ServiceCompletionCallback
    public final void onComplete(IDeviceService iDeviceService, TSException tSException) {
        // The field is read once into a local. The null check and the call then use the same
        // reference.
        IDeviceService.ServiceCompletionCallback serviceCompletionCallback = this.delegate;
        // A null delegate is allowed and turns every completion into a no-op, so the exception
        // argument is dropped.
        if (serviceCompletionCallback != null) {
            serviceCompletionCallback.onComplete(iDeviceService, tSException);
        }
    }
}
