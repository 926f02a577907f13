package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.ClearCacheState;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.IDeviceService;

/**
 * Completion of a credential cache clear.
 * Ends the state first, then posts the result to the caller's callback on the main handler.
 */
public final class ClearCacheCompletion implements IDeviceService.ServiceCompletionCallback {
    public final ClearCacheState state;
    public final IDeviceService.ServiceCompletionCallback callback;

    public ClearCacheCompletion(ClearCacheState state, IDeviceService.ServiceCompletionCallback callback) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final void onComplete(IDeviceService service, TSException error) {
        state.onStateDone();
        state.getMainHandler().post(new CompletionNotifier2(callback, service, error, 0));
    }
}
