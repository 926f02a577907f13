package unnamed;

import android.app.Dialog;
import android.view.View;

import com.telmetia.tigershark.activity.LoginActivity;

/**
 * "Yes" in the leave-screen dialog of the login activity. From the sign-in screen it closes the
 * app; from a password screen it goes back to sign-in, and a forgotten-password request left this
 * way is recorded as not completed.
 */
public final class DialogYesClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final Dialog dialog;
    public final boolean defaultPasswordChange;
    public final boolean fromLogin;
    public final String roleName;

    public DialogYesClickListener(LoginActivity activity, Dialog dialog, boolean defaultPasswordChange,
            boolean fromLogin, String roleName) {
        this.activity = activity;
        this.dialog = dialog;
        this.defaultPasswordChange = defaultPasswordChange;
        this.fromLogin = fromLogin;
        this.roleName = roleName;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (fromLogin) {
            activity.finish();
            return;
        }
        if (!defaultPasswordChange) {
            activity.logoutManager.recordRequest(roleName, false, activity.keyguardManager.isDeviceSecure());
        }
        activity.getSupportFragmentManager().popBackStack();
    }
}
