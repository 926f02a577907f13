/*
 * Dialog button handler with two modes, chosen by which constructor is used. The settings mode
 * always dismisses the dialog and may start the lock time update again. The page mode leaves the
 * page on a positive press; any other button dismisses the dialog and marks the MainActivity
 * active again.
 */
package unnamed;

import android.content.DialogInterface;

import com.telmetia.tigershark.activity.MainActivity;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final DevicePropertiesBaseFragment fragment;

    /**
     * Set, with fragment null, for the home screen's lock time dialog; isTimeSet makes OK retry
     * the failed time update.
     */
    public final DeviceSettingsFragment2 settingsFragment;
    public final boolean isTimeSet;

    public ConfirmDialogListener(DevicePropertiesBaseFragment fragment) {
        this.fragment = fragment;
        this.settingsFragment = null;
        this.isTimeSet = false;
    }

    public ConfirmDialogListener(DeviceSettingsFragment2 settingsFragment, boolean isTimeSet) {
        this.fragment = null;
        this.settingsFragment = settingsFragment;
        this.isTimeSet = isTimeSet;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (settingsFragment != null) {
            dialog.dismiss();
            // Needs all three conditions: time-set mode, the positive button, and a fragment still
            // added, so a detached fragment starts no request.
            if (isTimeSet && which == DialogInterface.BUTTON_POSITIVE && settingsFragment.isAdded()) {
                settingsFragment.showProgressDialog(true);
                // Step 2 and the completion callback are set before the service is requested, so
                // both are in place whenever updateLockTimeCallback receives the service.
                settingsFragment.updateLockTimeStep = 2;
                settingsFragment.completionCallback = new UpdateLockTimeCompletion(settingsFragment, settingsFragment);
                settingsFragment.getBaseActivity().getTigershark().getDeviceManager()
                        .getServiceForName("UPDATE_LOCK_TIME_SERVICE", settingsFragment.updateLockTimeCallback);
            }
            return;
        }
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The keyboard is hidden from the fragment's view before the page is popped off the
            // parent back stack.
            KeyboardUtils.hideKeyboard(fragment.getView());
            fragment.getParentFragmentManager().popBackStack();
        } else {
            dialog.dismiss();
            ((MainActivity) fragment.getBaseActivity()).isActive = true;
        }
    }
}
