/*
 * Handles the result of a pairing request for a DeviceSettingsFragment3. On success it hides the
 * warning, shows and stores a success message and calls updateStatus(true). On error it chooses
 * the message by error code, shows it in a snackbar or a confirm dialog, stores it as status text
 * and calls updateStatus(false). In both cases it finally clears the fragment's
 * completionCallback.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.CachingServiceCompletionCallback;
import com.telmetia.tigershark.model.service.services.IDeviceService;

public final class PairingCompletionCallback
extends CachingServiceCompletionCallback {
    public final DeviceSettingsFragment3 host;

    public PairingCompletionCallback(DeviceSettingsFragment3 host, Fragment fragment) {
        super(fragment);
        this.host = host;
    }

    @Override
    public final void onCachedComplete(IDeviceService service, TSException e) {
        DeviceSettingsFragment3 deviceSettingsFragment3 = this.host;
        deviceSettingsFragment3.showProgressDialog(true);
        if (e == null) {
            deviceSettingsFragment3.updateWarningVisibility(false);
            Logger2.log("onPairCompleted. service: %s", service);
            String string = deviceSettingsFragment3.getString(R.string.IDS_STRING_PAIR_PDA_SUCCESS);
            SnackbarStyler.showSnackbarMessage(deviceSettingsFragment3.getView(), string, 0);
            PreferencesHelper preferencesHelper = deviceSettingsFragment3.preferencesHelper;
            // The success text is both shown in the snackbar and stored as the status text before
            // the status is marked true.
            preferencesHelper.statusText = string;
            preferencesHelper.updateStatus(true);
        } else {
            Logger2.log("onPairCompleted. service: %s %s", service, e.getMessage());
            // Already paired hides the warning like success does, but still ends with
            // updateStatus(false) below.
            if (TSException.AuthErrorCode.ALREADY_PAIRED == e.getCode()) {
                deviceSettingsFragment3.updateWarningVisibility(false);
                String string = deviceSettingsFragment3.getString(R.string.pair_already_paired);
                SnackbarStyler.showSnackbarMessage(deviceSettingsFragment3.getView(), string, 0);
                deviceSettingsFragment3.preferencesHelper.statusText = string;
            } else if (TSException.AuthErrorCode.PAIRING_PASS_CHANGED == e.getCode()
                    || TSException.ErrorCode.PAIR_PASSWORD_CHANGED == e.getCode()) {
                String string = deviceSettingsFragment3.getString(R.string.pair_pass_updated);
                SnackbarStyler.showSnackbarMessage(deviceSettingsFragment3.getView(), string, 0);
                deviceSettingsFragment3.preferencesHelper.statusText = string;
            } else {
                // With additional data, that data is the dialog's main text and the exception
                // message its second text; without it, the message is the main text and the second
                // is null. Additional data must be a String or the cast throws.
                deviceSettingsFragment3.showConfirmDialog(1001,
                        e.getAdditionalData() == null ? e.getMessage() : (String) e.getAdditionalData(),
                        e.getAdditionalData() == null ? null : e.getMessage(), null);
                deviceSettingsFragment3.preferencesHelper.statusText = e.getMessage();
            }
            // Every error branch, already paired included, ends with the status marked false.
            deviceSettingsFragment3.preferencesHelper.updateStatus(false);
        }
        // Cleared on both paths, so the fragment no longer holds this callback once pairing has
        // completed.
        deviceSettingsFragment3.completionCallback = null;
    }
}
