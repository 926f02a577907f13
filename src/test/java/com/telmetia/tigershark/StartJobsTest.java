/*
 * These tests drive the app from its first launch through the terms, the secure lock screen check
 * and sign-in, using AppDriver to launch, click, type and read each screen. Before signing in, a
 * test writes each role's password into the users content provider, encrypted under that role's
 * key, so sign-in checks against values the test controls. Acceptance of the terms is read from
 * the "settings" shared preferences. The auth service is also driven directly with intents, and
 * its answer is taken from the session's pending results by token.
 */
package com.telmetia.tigershark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Spinner;
import android.widget.TextView;

import com.telmetia.tigershark.activity.EnablePinActivity;
import com.telmetia.tigershark.activity.EulaDialogActivity;
import com.telmetia.tigershark.activity.LoginActivity;
import com.telmetia.tigershark.activity.MainActivity;
import com.telmetia.tigershark.utils.AuthSession;
import com.telmetia.tigershark.utils.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ResourceUtil;

/** Jobs 1-5 of the app: start, EULA, secure lock screen, sign-in per role, Technician unlock. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * A missing key reads as false, so the terms count as accepted only once the app has stored
     * true.
     */
    private static boolean eulaAccepted() {
        return AppDriver.context().getSharedPreferences("settings", 0).getBoolean("EULA_ACCEPTED_PREFERENCE_KEY", false);
    }

    @Test
    public void firstStartShowsTheTermsFromTheLauncher() {
        AppDriver.secureLockScreen(true);
        Activity screen = AppDriver.launch();
        // The application context is the Tigershark application class itself.
        assertTrue(AppDriver.context() instanceof Tigershark);
        assertTrue(AppDriver.describe(screen), screen instanceof EulaDialogActivity);
        assertTrue(AppDriver.describe(screen), AppDriver.describe(screen).contains("End User License Agreement"));
    }

    @Test
    public void eulaDeclinedStaysThenAcceptedIsRemembered() {
        AppDriver.secureLockScreen(true);
        Activity eula = AppDriver.launch();
        // Declining keeps the terms screen, leaves the stored flag false and shows a dialog
        // carrying the EULA_NOT_ACCEPTED text.
        Activity screen = AppDriver.click(eula, R.id.decline_button);
        assertTrue(screen instanceof EulaDialogActivity);
        assertFalse(eulaAccepted());
        assertNotNull(AppDriver.dialog());
        assertTrue(AppDriver.describe(screen), AppDriver.describe(screen).contains(screen.getString(R.string.EULA_NOT_ACCEPTED)));

        // Accept waits until the terms are read to their end
        assertFalse(eula.findViewById(R.id.accept_button).isEnabled());
        // Scrolling the terms to their end is what enables the Accept button checked as disabled
        // just above.
        AppDriver.scrollTermsToEnd(eula);
        screen = AppDriver.click(eula, R.id.accept_button);
        assertTrue(eulaAccepted());
        assertTrue(AppDriver.describe(screen), screen instanceof EnablePinActivity);
        // the next start goes past the terms
        assertFalse(AppDriver.launch() instanceof EulaDialogActivity);
    }

    @Test
    public void withoutSecureLockScreenTheUserIsSentToSetOne() {
        // With no secure lock screen, accepting leads to EnablePinActivity, whose button reads
        // "open settings" and sends the user out with ACTION_SECURITY_SETTINGS, captured in
        // AppDriver.outside.
        AppDriver.secureLockScreen(false);
        Activity screen = AppDriver.launch();
        AppDriver.scrollTermsToEnd(screen);
        screen = AppDriver.click(screen, R.id.accept_button);
        assertTrue(AppDriver.describe(screen), screen instanceof EnablePinActivity);
        assertEquals(screen.getString(R.string.enable_pin_open_settings), ((TextView) screen.findViewById(R.id.btnEnablePin)).getText().toString());
        screen = AppDriver.click(screen, R.id.btnEnablePin);
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, AppDriver.outside.getAction());

        // Once a secure lock screen exists, the same start reaches the sign-in screen.
        AppDriver.secureLockScreen(true);
        Activity login = AppDriver.toSignIn();
        assertTrue(AppDriver.describe(login), login instanceof LoginActivity);
    }

    @Test
    public void signInAsEachRoleAndWrongPasswordRefused() {
        Activity login = AppDriver.toSignIn();
        // Each role index gets the password "Tiger#" plus its index, so role 1 gets "Tiger#1".
        String[] roles = login.getResources().getStringArray(R.array.login_roles_locked);
        for (int role = 0; role < roles.length; role++) {
            setPassword(role, "Tiger#" + role);
        }
        // A wrong password keeps the sign-in screen, disables the login button and shows the
        // password_incorrect message.
        Activity screen = AppDriver.signIn(login, roles[1], "wrong-1");
        assertTrue(screen instanceof LoginActivity);
        assertFalse(screen.findViewById(R.id.btnLogin).isEnabled());
        assertTrue(AppDriver.describe(screen), AppDriver.describe(screen).contains(screen.getString(R.string.password_incorrect)));

        for (int role = 0; role < roles.length; role++) {
            login = AppDriver.toSignIn();
            screen = AppDriver.signIn(login, roles[role], "Tiger#" + role);
            assertTrue(AppDriver.describe(screen), screen instanceof MainActivity);
            assertEquals(roles[role], screen.getIntent().getBundleExtra("user_bundle").getString("user_role_name"));
            // User ids are the role index plus one: role 0 signs in as user 1, matching the row
            // setPassword updates.
            assertEquals(role + 1, ((Tigershark) AppDriver.context()).getUtils().currentUser.id);
        }
    }

    @Test
    public void engineerCodeUnlocksTheTechnician() {
        Activity login = AppDriver.toSignIn();
        Spinner roles = login.findViewById(R.id.login_role_spinner);
        // Only two roles are offered until the engineer code is typed; then a third, the
        // technician, appears selected and the input field is cleared.
        assertEquals(2, roles.getCount());
        AppDriver.type(login, R.id.etInputField, login.getString(R.string.login_engineer_str));
        assertEquals(3, roles.getCount());
        String technician = login.getString(R.string.IDS_STRING_TECH_SERVICE);
        assertEquals(technician, roles.getSelectedItem());
        assertEquals("", ((TextView) login.findViewById(R.id.etInputField)).getText().toString());

        // The technician is role index 2, so its password goes to user row 3.
        setPassword(2, "Tech#42");
        Activity screen = AppDriver.signIn(login, technician, "Tech#42");
        assertTrue(AppDriver.describe(screen), screen instanceof MainActivity);
    }

    @Test
    public void authServiceAcceptsOnlyTheRolesOwnPassword() {
        AppDriver.toSignIn();
        setPassword(0, "Same#1");
        setPassword(1, "Same#1");
        AuthSession session = ((Tigershark) AppDriver.context()).getUtils();
        // Each call uses its own token so its result can be picked out; a password sealed under
        // its own role's key is accepted.
        assertTrue(authenticate(session, 1, 0, session.encryptPassword(0, "Same#1")));
        // A different password sealed under the right key is refused.
        assertFalse(authenticate(session, 2, 0, session.encryptPassword(0, "other")));
        // the same password sealed under another role's key does not open this role
        assertFalse(authenticate(session, 3, 1, session.encryptPassword(0, "Same#1")));
        assertTrue(authenticate(session, 4, 1, session.encryptPassword(1, "Same#1")));
    }

    /**
     * The intent carries the token, the user id (role plus one) and the sealed password;
     * handleIntent runs the service on the test thread, and the result is then removed from
     * pendingResults under that token.
     */
    private static boolean authenticate(AuthSession session, int token, int role, String sealed) {
        android.content.Intent intent = new android.content.Intent(AppDriver.context(), com.telmetia.tigershark.utils.AuthService.class)
                .setAction("com.telmetia.tigershark.auth_result").putExtra("ingersoll-login-token", token)
                .putExtra("ingersoll-login-id", role + 1).putExtra("ingersoll-login-pass", sealed);
        org.robolectric.Robolectric.buildIntentService(com.telmetia.tigershark.utils.AuthService.class, intent).create().handleIntent();
        return session.pendingResults.remove(token).success;
    }

    @Test
    public void onlyTheWholeEngineerCodeShowsTheTechnician() {
        Activity login = AppDriver.toSignIn();
        Spinner roles = login.findViewById(R.id.login_role_spinner);
        String code = login.getString(R.string.login_engineer_str);
        // Three near misses are tried: the code without its last character, without its first, and
        // with one extra; none adds the technician role.
        for (String near : new String[]{code.substring(0, code.length() - 1), code.substring(1), code + "x"}) {
            AppDriver.type(login, R.id.etInputField, near);
            assertEquals(near, 2, roles.getCount());
        }
    }

    /** Stores a password for the role as the app does (encrypted under the role's key). */
    private static void setPassword(int role, String password) {
        // The password is encrypted with the role's key, as the app stores it, then written to the
        // user row whose id is the role plus one; the test fails unless exactly one row is
        // updated.
        String sealed = ResourceUtil.encrypt(AppDriver.context(), password, AuthSession.passwordKeyForRole(role));
        ContentValues values = new ContentValues();
        values.put("current_password", sealed);
        Uri uri = Uri.withAppendedPath(User.UserContract.USERS_URI, String.valueOf(role + 1));
        assertEquals(1, AppDriver.context().getContentResolver().update(uri, values, null, null));
    }
}
