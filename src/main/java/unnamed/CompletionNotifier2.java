/*
 * Delivers a service completion (service plus optional error) to a callback, as a Runnable that
 * can be run later on any thread. All inputs are captured at construction. The constructor's kind
 * value selects whether the callback is called directly or through a wrapper's inner callback.
 */
package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.UpdateLockTimeState;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.IDeviceService;

public final class CompletionNotifier2 implements Runnable {
    public final IDeviceService.ServiceCompletionCallback callback;
    public final IDeviceService service;
    public final TSException error;
    /**
     * Dispatch selector: 0 means direct delivery, and any other value means wrapper delivery.
     */
    public final int kind;

    public CompletionNotifier2(final IDeviceService.ServiceCompletionCallback callback, final IDeviceService service, final TSException error, final int kind) {
        this.kind = kind;
        this.callback = callback;
        this.service = service;
        this.error = error;
    }

    @Override
    public final void run() {
        // kind 0 calls callback directly. Any other kind casts callback to
        // CompletionCallbackWrapper and forwards to its inner callback.
        switch (this.kind) {
            case 0:
                // A null callback is logged rather than thrown, so run still returns normally.
                if (this.callback != null) {
                    this.callback.onComplete(this.service, this.error);
                    return;
                }
                Logger2.instance.logMessage("Can't notify callback. It's null", new Object[0]);
                return;
            default:
                // For a non-zero kind, callback must be a non-null CompletionCallbackWrapper. Any
                // other object fails this cast, and null fails on the next field read.
                final UpdateLockTimeState.CompletionCallbackWrapper wrapper = (UpdateLockTimeState.CompletionCallbackWrapper) this.callback;
                final IDeviceService sender = this.service;
                final TSException error = this.error;
                final IDeviceService.ServiceCompletionCallback notifierCallback = wrapper.callback;
                // A null inner callback is skipped without logging, unlike the direct case.
                if (notifierCallback != null) {
                    notifierCallback.onComplete(sender, error);
                }
        }
    }
}
