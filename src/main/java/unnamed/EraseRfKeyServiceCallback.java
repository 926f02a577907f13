package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.DeviceManager;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.service.services.IEraseRfKeyService;

/**
 * Receives the RF key service and clears the RF key from the lock; the result goes to the screen's completionCallback. Without
 * the service the screen reports a connection failure.
 */
public final class EraseRfKeyServiceCallback implements DeviceManager.ServiceCreatedCallback {
    public final RfKeyManageFragment owner;

    public EraseRfKeyServiceCallback(RfKeyManageFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onStateServiceCreated(DeviceManagerStateBase state) {
        if (state instanceof IEraseRfKeyService) {
            ((IEraseRfKeyService) state).eraseRfKey(owner.completionCallback);
        } else {
            onStateServiceCreationError(null);
        }
    }

    @Override
    public final void onStateServiceCreationError(String error) {
        Logger2.debug("RF key service not created: %s", error);
        owner.completionCallback = null;
        owner.mRfViewModel.setKeyState(KeyState.PROGRESS_STOP);
        owner.mRfViewModel.setKeyState(KeyState.CONN_FAIL);
    }
}
