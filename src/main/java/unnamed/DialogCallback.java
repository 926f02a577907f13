package unnamed;

import android.content.DialogInterface;

import com.telmetia.tigershark.activity.MainActivity;

/**
 * Answer to the "leave and discard?" question of the password change screen (kind 1): OK leaves the
 * screen and clears its password-changing flag, Cancel stays.
 */
public final class DialogCallback implements DialogInterface.OnClickListener {
    public final PasswordChangeFragment fragment;
    public final int kind;

    public DialogCallback(PasswordChangeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        if (fragment.passwordTracker != null) {
            fragment.passwordTracker.setPasswordChanging(String.valueOf(fragment.accountId), false);
        }
        if (fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fragment.getActivity()).clearBackStack();
        }
    }
}
