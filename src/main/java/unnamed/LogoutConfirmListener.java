/*
 * Handles the logout confirmation dialog, acting on the positive button only. It records the
 * logout for analytics when a user is signed in, logs out the Tigershark instance, clears the
 * session's user and content observer, then opens the login screen and closes the main one.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.telmetia.tigershark.Tigershark;
import com.telmetia.tigershark.activity.LoginActivity;
import com.telmetia.tigershark.activity.MainActivity;
import com.telmetia.tigershark.utils.AuthSession;
import com.telmetia.tigershark.utils.User;

/**
 * The logout confirmation from the drawer footer. On OK the session ends: discovery stops, the user
 * is cleared and the login screen opens.
 */
public final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public LogoutConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        Tigershark tigershark = activity.getTigershark();
        AuthSession session = tigershark.getUtils();
        User user = session.currentUser;
        if (user != null) {
            // Recorded as not timed out and from the menu, as this path is always a choice made in
            // the menu.
            new LoginPreferences(activity).logoutUser(user.name, false, true);
        }
        tigershark.logout2();
        session.currentUser = null;
        // The null check and the reset keep the observer from being unregistered twice.
        if (session.observer != null) {
            session.application.getContentResolver().unregisterContentObserver(session.observer);
            session.observer = null;
        }
        activity.startActivity(new Intent(activity, LoginActivity.class));
        // Finishing removes the main screen, so the back button cannot return to it after logout.
        activity.finish();
    }
}
