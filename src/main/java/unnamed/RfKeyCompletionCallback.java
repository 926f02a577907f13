/*
 * Handles the result of the RF key send or clear service. It first drops the fragment's callback
 * and stops the progress state, then branches on the service type. A send service is logged as a
 * generation or a regeneration and, on success, sets the key-generated flags and status. Any other
 * service is treated as a clear and moves the screen on to the generate form. On failure, each
 * branch sets its own failure state and returns before any flag changes.
 */
package unnamed;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.CachingServiceCompletionCallback;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.ISendRfKeyService;

/**
 * Outcome of sending or clearing the RF key, delivered while the RF key screen is resumed: the
 * key status and form are updated, the result message chosen, and the operation logged.
 */
public final class RfKeyCompletionCallback extends CachingServiceCompletionCallback {
    public final RfKeyManageFragment owner;

    public RfKeyCompletionCallback(RfKeyManageFragment owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    public final void onCachedComplete(IDeviceService service, TSException exception) {
        RfKeyViewModel viewModel = owner.mRfViewModel;
        // Dropped before branching, so the fragment no longer holds this finished callback even on
        // the early-return failure paths.
        owner.completionCallback = null;
        viewModel.setKeyState(KeyState.PROGRESS_STOP);
        String failure = exception == null ? null : exception.getMessage();
        if (service instanceof ISendRfKeyService) {
            // A key that was set before the send has been replaced, not generated.
            CharSequence previous = viewModel.keyStatus.getValue();
            // keyStatus still holds the status from before the send. A null status counts as no
            // key, and a status other than the rf_key_cleared text means a key existed, so the
            // event is logged as a regeneration.
            boolean replaced = previous != null && !owner.getString(R.string.rf_key_cleared).contentEquals(previous);
            String operation = owner.getString(replaced ? R.string.analytics_rf_key_regen : R.string.analytics_rf_key_gen);
            RfKeyManageFragment.logAnalyticsEvent(owner, operation, exception == null, failure);
            if (exception != null) {
                viewModel.setKeyState(KeyState.SEND_NEW_FAIL);
                return;
            }
            // Records whether this send replaced a key, which picks the success message.
            viewModel.isKeyAlreadyGenerated = replaced;
            viewModel.isKeyGenerated = true;
            viewModel.isDirty = false;
            viewModel.keySent = true;
            // The typed passwords are emptied once the key has been set.
            viewModel.newPassword = "";
            viewModel.confirmPassword = "";
            viewModel.keyStatus.setValue(owner.getString(R.string.rf_key_generated));
            viewModel.setKeyState(KeyState.CLEAR);
        } else {
            RfKeyManageFragment.logAnalyticsEvent(owner, owner.getString(R.string.analytics_rf_key_clear), exception == null, failure);
            if (exception != null) {
                viewModel.setKeyState(KeyState.CLEAR_OLD);
                return;
            }
            viewModel.isKeyCleared = true;
            viewModel.keySent = false;
            viewModel.keyStatus.setValue(owner.getString(R.string.rf_key_cleared));
            // CLEAR_NEW is posted before GENERATE, so the value keyStateChanges holds afterwards
            // is GENERATE.
            viewModel.setKeyState(KeyState.CLEAR_NEW);
            viewModel.setKeyState(KeyState.GENERATE);
        }
    }
}
