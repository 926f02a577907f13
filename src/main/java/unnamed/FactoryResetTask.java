package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.FactoryDefaultResetState;
import com.telmetia.tigershark.model.service.nigel.commands.NigelFactoryDefaultResetRequest;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IFactoryDefaultResetService;

/**
 * Resets the lock to factory defaults at the given level, on the worker thread. The kind given by
 * the caller is not used: this task has one job.
 */
public final class FactoryResetTask implements Runnable {
    public final FactoryDefaultResetState state;
    public final NigelFactoryDefaultResetRequest.FDR_LEVEL level;
    public final IDeviceService.ServiceCompletionCallback callback;

    public FactoryResetTask(FactoryDefaultResetState state, NigelFactoryDefaultResetRequest.FDR_LEVEL level,
                            IDeviceService.ServiceCompletionCallback callback, int kind) {
        this.state = state;
        this.level = level;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Logger2.log("Factory default reset started.  Level: " + level);
        ((IFactoryDefaultResetService) state.getService()).factoryDefaultReset(level, callback);
    }
}
