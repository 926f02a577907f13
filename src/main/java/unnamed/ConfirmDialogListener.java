package unnamed;

import android.content.DialogInterface;

import com.telmetia.tigershark.activity.MainActivity;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final PropertiesPageFragment fragment;

    public ConfirmDialogListener(PropertiesPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The positive button hides the keyboard before the parent manager call. Any other button
        // dismisses and marks the host activity active again.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            KeyboardUtils.hideKeyboard(fragment.getView());
            fragment.getParentFragmentManager().N();
        } else {
            dialog.dismiss();
            ((MainActivity) fragment.getHostActivity()).isActive = true;
        }
    }
}
