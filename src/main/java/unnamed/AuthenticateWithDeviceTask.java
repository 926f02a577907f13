/*
 * Holds a pairing state and a completion callback until the task runs, then starts authentication
 * through the state's service.
 */
package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.PairingState;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IPairingService;

/**
 * Authenticates the tablet with the lock through the state's service, on the worker thread.
 */
public final class AuthenticateWithDeviceTask implements Runnable {
    public final PairingState state;
    public final IDeviceService.ServiceCompletionCallback callback;

    public AuthenticateWithDeviceTask(PairingState state, IDeviceService.ServiceCompletionCallback callback) {
        this.state = state;
        this.callback = callback;
    }

    /**
     * Casts the state's service to IPairingService, so any other service type makes run throw
     * ClassCastException.
     */
    @Override
    public final void run() {
        ((IPairingService) state.getService()).authenticateWithDevice(callback);
    }
}
