/*
 * Dialog button handler for the change-default-password screen. The positive button (which == -1,
 * DialogInterface.BUTTON_POSITIVE) hides the keyboard and leaves the screen. It returns to main
 * when the screen was opened from the hamburger menu and otherwise pops the back stack. Any other
 * button only dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import kotlin.jvm.internal.Intrinsics;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final ChangeDefaultPasswordFragment host;

    public ConfirmClickListener(ChangeDefaultPasswordFragment changeDefaultPasswordFragment) {
        this.host = changeDefaultPasswordFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int unset = ChangeDefaultPasswordFragment.UNSET;
        ChangeDefaultPasswordFragment changeDefaultPasswordFragment = this.host;
        Intrinsics.checkNotNullParameter(changeDefaultPasswordFragment, "this$0");
        if (which == -1) {
            KeyboardUtils.hideKeyboard(changeDefaultPasswordFragment.getView());
            if (changeDefaultPasswordFragment.isFromHamburgerMenu) {
                changeDefaultPasswordFragment.returnToMain();
                return;
            } else {
                // Pops the top back-stack entry, going back to the screen that pushed this one.
                changeDefaultPasswordFragment.getBaseActivity().getSupportFragmentManager().popBackStack();
                return;
            }
        }
        dialogInterface.dismiss();
    }
}
