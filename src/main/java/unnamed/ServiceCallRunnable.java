package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IEraseRfKeyService;
import com.telmetia.tigershark.model.service.services.IUpdateLockTimeService;

/**
 * Runs one service call of a state on the worker thread, chosen by kind: 0 erases the RF key
 * (EraseRFKeyState), 1 sets the lock's time (UpdateLockTimeState).
 */
public final class ServiceCallRunnable implements Runnable {
    public final DeviceManagerStateBase state;
    public final IDeviceService.ServiceCompletionCallback callback;
    public final int kind;

    public ServiceCallRunnable(DeviceManagerStateBase state, IDeviceService.ServiceCompletionCallback callback, int kind) {
        this.state = state;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((IEraseRfKeyService) state.getService()).eraseRfKey(callback);
                return;
            default:
                ((IUpdateLockTimeService) state.getService()).updateTime(callback);
        }
    }
}
