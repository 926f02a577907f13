package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.PairingState;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IPairingService;

/**
 * Pairs (couples) the tablet with the lock through the state's service, on the worker thread. The
 * kind given by the caller is not used: this task has one job.
 */
public final class PairWithDeviceTask implements Runnable {
    public final PairingState state;
    public final IDeviceService.ServiceCompletionCallback callback;

    public PairWithDeviceTask(int kind, PairingState state, IDeviceService.ServiceCompletionCallback callback) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ((IPairingService) state.getService()).pairWithDevice(callback);
    }
}
