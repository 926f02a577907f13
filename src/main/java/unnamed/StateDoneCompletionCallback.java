/*
 * Completion callback for a service call. When the call finishes, it first marks the
 * EraseRFKeyState as done, then posts the service and any error to the state's main handler for
 * the wrapped callback.
 */
package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.functional.devicemanager.EraseRFKeyState;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import kotlin.jvm.internal.Intrinsics;

public final class StateDoneCompletionCallback implements IDeviceService.ServiceCompletionCallback {
    public final EraseRFKeyState state;
    public final IDeviceService.ServiceCompletionCallback callback;

    public StateDoneCompletionCallback(EraseRFKeyState state, IDeviceService.ServiceCompletionCallback callback) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final void onComplete(IDeviceService service, TSException error) {
        DeviceManagerStateBase rxActions = this.state;
        Intrinsics.checkNotNullParameter(rxActions, "this$0");
        // onStateDone runs on the calling thread before the post, so the state is already done
        // when the wrapped callback gets the result.
        rxActions.onStateDone();
        // The post goes through the main handler rather than a direct call, so the wrapped
        // callback runs on that handler's thread.
        rxActions.getMainHandler().post(new CompletionNotifier2(this.callback, service, error, 0));
    }
}
