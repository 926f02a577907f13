/*
 * Handles the answer to a state-service request. A state that implements IPairingService is asked
 * to pair, with the fragment's completion callback. Any other state, or a creation error, clears
 * that callback and shows a general error dialog if the fragment is still attached.
 */
package unnamed;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManager;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.service.services.IPairingService;

/**
 * Receives the pairing service for the "pair tablet to lock" row and starts the pairing; the
 * result goes to the fragment's completionCallback (a PairingCompletionCallback).
 */
public final class PairingServiceCallback implements DeviceManager.ServiceCreatedCallback {
    public final DeviceSettingsFragment3 fragment;

    public PairingServiceCallback(DeviceSettingsFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStateServiceCreated(DeviceManagerStateBase state) {
        if (state instanceof IPairingService) {
            ((IPairingService) state).pairWithDevice(fragment.completionCallback);
        } else {
            Logger2.debug("Received service of not expected class: %s", state);
            // A state of the wrong class takes the same error path as a failed creation, with a
            // null message.
            onStateServiceCreationError(null);
        }
    }

    @Override
    public final void onStateServiceCreationError(String error) {
        fragment.completionCallback = null;
        // Skips the dialogs when the fragment is detached, since getString and showing dialogs
        // need an attached activity.
        if (fragment.getActivity() != null && fragment.isAdded()) {
            fragment.showProgressDialog(true);
            fragment.showConfirmDialog(1001, fragment.getString(R.string.error_general), null, null);
        }
    }
}
