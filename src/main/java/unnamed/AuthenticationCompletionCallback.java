package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.PairingState;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.IDeviceService;

/**
 * Completion of a pairing or an authentication with the device.
 * Ends the state first, then posts the result to the caller's callback on the main handler.
 */
public final class AuthenticationCompletionCallback implements IDeviceService.ServiceCompletionCallback {
    public final PairingState state;
    public final IDeviceService.ServiceCompletionCallback callback;

    public AuthenticationCompletionCallback(PairingState state, IDeviceService.ServiceCompletionCallback callback) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final void onComplete(IDeviceService service, TSException error) {
        state.onStateDone();
        state.getMainHandler().post(new CompletionNotifier2(callback, service, error, 0));
    }
}
