package unnamed;

import android.content.DialogInterface;

import com.telmetia.tigershark.activity.MainActivity;

/**
 * Answer to leaving a configuration screen with unsaved changes: OK leaves it, any other button
 * stays on it.
 */
public final class ConfirmExitListener implements DialogInterface.OnClickListener {
    public final BaseFragment2 fragment;

    public ConfirmExitListener(BaseFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            KeyboardUtils.hideKeyboard(fragment.getView());
            fragment.getParentFragmentManager().popBackStack();
        } else {
            dialog.dismiss();
            ((MainActivity) fragment.getBaseActivity()).isActive = true;
        }
    }
}
