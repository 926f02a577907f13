/*
 * Passes the completion of a factory default reset back to the caller. It ends the reset state,
 * then gives the error, the reset level and the caller's callback to a FactoryResetLogTask posted
 * on the main handler. The caller's callback is not called from this method itself.
 */
package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.FactoryDefaultResetState;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.commands.NigelFactoryDefaultResetRequest;
import com.telmetia.tigershark.model.service.services.IDeviceService;

/**
 * Completion of a factory default reset. Ends the state, then reports the level and the result
 * on the main handler through FactoryResetLogTask.
 */
public final class FactoryResetCallback implements IDeviceService.ServiceCompletionCallback {
    public final FactoryDefaultResetState state;
    public final NigelFactoryDefaultResetRequest.FDR_LEVEL level;
    public final IDeviceService.ServiceCompletionCallback callback;

    public FactoryResetCallback(FactoryDefaultResetState state, NigelFactoryDefaultResetRequest.FDR_LEVEL level,
                                IDeviceService.ServiceCompletionCallback callback) {
        this.state = state;
        this.level = level;
        this.callback = callback;
    }

    @Override
    public final void onComplete(IDeviceService service, TSException error) {
        // The state is ended before anything is posted.
        state.onStateDone();
        // The error is passed along as received, null included; the level is carried so the task
        // can report it with the result.
        state.getMainHandler().post(new FactoryResetLogTask(error, level, callback, service));
    }
}
