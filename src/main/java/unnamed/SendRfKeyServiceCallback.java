package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.DeviceManager;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.service.services.ISendRfKeyService;

/**
 * Receives the RF key service and sends the typed password to the lock as its new RF key; the result goes to the screen's completionCallback. Without
 * the service the screen reports a connection failure.
 */
public final class SendRfKeyServiceCallback implements DeviceManager.ServiceCreatedCallback {
    public final RfKeyManageFragment owner;

    public SendRfKeyServiceCallback(RfKeyManageFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onStateServiceCreated(DeviceManagerStateBase state) {
        if (state instanceof ISendRfKeyService) {
            ((ISendRfKeyService) state).sendRfKey(owner.completionCallback, owner.mRfViewModel.newPassword);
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
