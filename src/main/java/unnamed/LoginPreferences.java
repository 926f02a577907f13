package unnamed;

import android.content.Context;

import com.telmetia.tigershark.R;

import java.util.ArrayList;

/**
 * Logs the sign-in events of a role: logins, logouts, forgotten and changed passwords.
 */
public final class LoginPreferences extends AnalyticsLogger2 {

    public LoginPreferences(Context context) {
        super(context);
    }

    public final ArrayList<Pair> roleParams(String role) {
        ArrayList<Pair> params = new ArrayList<>();
        params.add(new Pair(appContext.getString(R.string.analytics_login_role), role));
        return params;
    }

    public final void logResult(int eventId, ArrayList<Pair> params, boolean success) {
        if (success) {
            logSuccess(appContext.getString(eventId), params);
        } else {
            logFailure(appContext.getString(eventId), params);
        }
    }

    public final void recordLogin(String role, boolean success) {
        logResult(R.string.analytics_login, roleParams(role), success);
    }

    public final void recordDefaultPasswordLogin(String role, boolean success) {
        logResult(R.string.analytics_login_default_password, roleParams(role), success);
    }

    public final void logoutUser(String role, boolean timedOut, boolean fromMenu) {
        ArrayList<Pair> params = roleParams(role);
        params.add(new Pair(appContext.getString(R.string.analytics_logout_timed_out), String.valueOf(timedOut)));
        params.add(new Pair(appContext.getString(R.string.analytics_logout_from_menu), String.valueOf(fromMenu)));
        logInfo(appContext.getString(R.string.analytics_logout), params);
    }

    /**
     * A forgot-password request, completed or left, and whether the device has a secure lock screen.
     */
    public final void recordRequest(String role, boolean completed, boolean lockScreenEnabled) {
        ArrayList<Pair> params = roleParams(role);
        params.add(new Pair(appContext.getString(R.string.analytics_lock_screen_enabled), String.valueOf(lockScreenEnabled)));
        logResult(R.string.analytics_forgot_password, params, completed);
    }

    /**
     * A change of the default password sent to the service.
     */
    public final void recordSubmit(String role, boolean submitted, boolean defaultPassword) {
        ArrayList<Pair> params = roleParams(role);
        params.add(new Pair(appContext.getString(R.string.analytics_default_password), String.valueOf(defaultPassword)));
        logResult(R.string.analytics_change_password, params, submitted);
    }

    /**
     * A change of the sign-in password started (true) or left with empty fields (false).
     */
    public final void setPasswordChanging(String role, boolean changing) {
        logResult(R.string.analytics_change_password, roleParams(role), changing);
    }
}
