package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.ProgramLockState;
import com.telmetia.tigershark.model.service.services.DeviceServiceBase;
import com.telmetia.tigershark.model.service.services.IDeviceService;

/**
 * Moves lock programming events onto the state's main handler. The answer goes back through
 * ServiceCallbackWrapper: false ends the state, anything else resumes the service on the worker.
 */
public final class ProgramLockEventHandler implements IDeviceService.ServiceEventHandler {
    public final ProgramLockState state;
    public final IDeviceService.ServiceEventHandler handler;

    public ProgramLockEventHandler(ProgramLockState state, IDeviceService.ServiceEventHandler handler) {
        this.state = state;
        this.handler = handler;
    }

    @Override
    public final void onEvent(DeviceServiceBase.ServiceEventType eventType, String data,
                              IDeviceService.ServiceEventHandlerCallback handledCallback) {
        ServiceCallbackWrapper answer = new ServiceCallbackWrapper(state, handledCallback, 0);
        state.getMainHandler().post(new ServiceEventRunnable(handler, eventType, data, answer, 0));
    }
}
