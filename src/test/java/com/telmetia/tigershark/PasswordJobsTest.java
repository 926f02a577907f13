/*
 * Robolectric tests drive the app's sign-in screen and drawer through AppDriver to check how role
 * passwords and the coupling password are changed and validated. Each test reaches a screen with
 * signIn or mainAs, types into CustomEditTextLayout fields with fill, and clicks. It then checks
 * error texts, which controls are enabled, which fragment is visible, or the password read back
 * from the users content provider. setPassword and storedPassword both address the same per-role
 * row and use the same per-role key, so a value written by one can be read back by the other.
 */
package com.telmetia.tigershark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmetia.tigershark.activity.LoginActivity;
import com.telmetia.tigershark.activity.MainActivity;
import com.telmetia.tigershark.model.service.nigel.NigelAuthenticateManager;
import com.telmetia.tigershark.model.service.nigel.NigelAuthenticateManager.AuthPasswordType;
import com.telmetia.tigershark.utils.AuthSession;
import com.telmetia.tigershark.utils.User;
import com.telmetia.tigershark.view.CustomEditTextLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChangeDefaultPasswordFragment;
import unnamed.ChangePasswordFragment;
import unnamed.MenuModel;
import unnamed.PasswordChangeFragment;
import unnamed.ResourceUtil;

/** Jobs 6-8: the default password, the forgotten password, and the sign-in and coupling password changes. */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobsTest {

    /** Job 6: signing in with "123456" forces a change; "forgot password" asks for the device credential first. */
    @Test
    public void defaultPasswordForcesChangeAndForgottenPasswordIsReset() {
        Activity login = AppDriver.toSignIn();
        assertTrue(AppDriver.describe(login), login instanceof LoginActivity);
        // Signing in with the default password leads to ChangePasswordFragment on the same
        // activity, not to MainActivity.
        login = signIn(login, "Manager", "123456");
        assertNotNull(AppDriver.describe(login), fragment(login, ChangePasswordFragment.class));
        fill(login, R.id.ceNewPassword, "2468");
        fill(login, R.id.ceConfirmPassword, "2468");
        // clearing the confirmation takes the update back
        fill(login, R.id.ceConfirmPassword, "");
        // The update button depends on both fields, so emptying the confirmation disables it
        // again.
        assertFalse(login.findViewById(R.id.btnChangePasswordUpdate).isEnabled());
        fill(login, R.id.ceConfirmPassword, "2468");
        login = AppDriver.click(login, R.id.btnChangePasswordUpdate);
        // Role index 0 is the Manager role, as in mainAs("Manager", 0, ...); its row is number 1
        // because userUri adds one.
        assertEquals("2468", storedPassword(0));

        // The Manager password is now 2468, not the default, so "forgot password" leads to a
        // device-credential request; with the default password no request is made (see
        // signInScreenAppliesTheDefaultPasswordRule).
        AppDriver.chooseRole(login, "Manager");
        login = AppDriver.click(login, R.id.tvForgotPassword);
        // AppDriver.outside holds the intent the app started outside itself, which here must be
        // the device-credential confirmation.
        assertEquals("android.app.action.CONFIRM_DEVICE_CREDENTIAL", AppDriver.outside.getAction());
        // Delivers RESULT_OK for that intent as if the user confirmed; settle(0) then lets the
        // reset fragment appear.
        shadowOf(login).receiveResult(AppDriver.outside, Activity.RESULT_OK, null);
        AppDriver.settle(0);
        ChangePasswordFragment forgot = fragment(login, ChangePasswordFragment.class);
        // The reset flow shows the same fragment with isForgotPassword set, and asks only for the
        // new password and its confirmation.
        assertTrue(forgot.isForgotPassword);
        fill(login, R.id.ceNewPassword, "1357");
        fill(login, R.id.ceConfirmPassword, "1357");
        login = AppDriver.click(login, R.id.btnChangePasswordUpdate);
        assertEquals("1357", storedPassword(0));
    }

    /** Job 7: the drawer's "Change Login Password" checks the old password and stores the new one. */
    @Test
    public void signInPasswordIsChangedFromTheDrawer() {
        // mainAs stores 2468 for the Manager before signing in, so the sign-in skips the forced
        // change and lands on MainActivity.
        Activity main = mainAs("Manager", 0, "2468");
        main = menu(main, "Change Login Password");
        assertNotNull(fragment(main, PasswordChangeFragment.class));
        fill(main, R.id.edittext_oldpassword, "2468");
        fill(main, R.id.edittext_newpassword, "3579");
        fill(main, R.id.edittext_confirmpassowrd, "3579");
        main = AppDriver.click(main, R.id.button_change_password);
        assertEquals("3579", storedPassword(0));
        // fragment() returns only visible fragments, so null means the change screen closed after
        // a successful update.
        assertNull(fragment(main, PasswordChangeFragment.class));
    }

    /** Job 8: the drawer's "Change Coupling Password" stores the new coupling password and keeps the old one. */
    @Test
    public void couplingPasswordIsChangedFromTheDrawer() {
        Activity main = mainAs("Manager", 0, "2468");
        main = menu(main, "Change Coupling Password");
        assertNotNull(fragment(main, ChangeDefaultPasswordFragment.class));
        // The old coupling password typed is 123456; after the change it is kept as AUTH_OLD_PASS,
        // and the default is no longer in use.
        fill(main, R.id.edittext_oldpassword, "123456");
        fill(main, R.id.edittext_newpassword, "8642");
        fill(main, R.id.edittext_confirmpassowrd, "8642");
        main = AppDriver.click(main, R.id.button_change_password);
        assertEquals("8642", NigelAuthenticateManager.retrieveCouplingPass(AuthPasswordType.AUTH_PASS));
        assertEquals("123456", NigelAuthenticateManager.retrieveCouplingPass(AuthPasswordType.AUTH_OLD_PASS));
        assertFalse(NigelAuthenticateManager.isDefaultCouplingPwdInUse());
    }

    /** The sign-in screen: a wrong default password gets its own message, and "forgot password" waits for a changed one. */
    @Test
    public void signInScreenAppliesTheDefaultPasswordRule() {
        Activity login = signIn(AppDriver.toSignIn(), "Manager", "999999");
        // The stored password is still the default, so a wrong entry gets the default-specific
        // message and the sign-in button stays disabled.
        assertEquals(login.getString(R.string.password_default_incorrect), error(login, R.id.customEditTextLayout));
        assertFalse(login.findViewById(R.id.btnLogin).isEnabled());
        AppDriver.click(login, R.id.tvForgotPassword);
        // outside stays null because no intent left the app.
        assertNull("no device credential asked for a default password", AppDriver.outside);

        // Role index 1, the Operator, gets a non-default password, so a wrong entry now gets the
        // plain password_incorrect message.
        setPassword(login, 1, "2468");
        login = signIn(login, "Operator", "999999");
        assertEquals(login.getString(R.string.password_incorrect), error(login, R.id.customEditTextLayout));
        assertFalse(login.findViewById(R.id.btnLogin).isEnabled());
    }

    /** The sign-in password change: the old password must match; the new one must be valid, new and confirmed. */
    @Test
    public void newSignInPasswordMustBeValidNewAndConfirmed() {
        Activity main = menu(mainAs("Manager", 0, "2468"), "Change Login Password");
        fill(main, R.id.edittext_oldpassword, "1111");
        assertEquals(main.getString(R.string.password_incorrect), error(main, R.id.edittext_oldpassword));
        // The new-password field stays disabled until the old password matches.
        assertFalse(field(main, R.id.edittext_newpassword).isEnabled());
        fill(main, R.id.edittext_oldpassword, "2468");
        assertTrue(field(main, R.id.edittext_newpassword).isEnabled());
        // Each pair holds a rejected new password and its expected error: a space, the current
        // password 2468, and lengths of two and nine each get their own message.
        String[][] rejected = {{"1234", main.getString(R.string.change_password_as_default_password_error)},
                {"24 68", main.getString(R.string.spaces_error_message)},
                {"2468", main.getString(R.string.new_password_cannot_same_as_old_password)},
                {"12", main.getString(R.string.password_incorrect_format)},
                {"123456789", main.getString(R.string.password_incorrect_format)}};
        for (String[] bad : rejected) {
            fill(main, R.id.edittext_newpassword, bad[0]);
            // bad[0] is the assertion message, so a failure names the input that was wrongly
            // accepted.
            assertEquals(bad[0], bad[1], error(main, R.id.edittext_newpassword));
            // The confirmation field stays disabled while the new password is invalid.
            assertFalse(field(main, R.id.edittext_confirmpassowrd).isEnabled());
        }
        fill(main, R.id.edittext_newpassword, "3579");
        fill(main, R.id.edittext_confirmpassowrd, "3578");
        assertEquals(main.getString(R.string.password_match_error), error(main, R.id.edittext_confirmpassowrd));
        assertFalse(main.findViewById(R.id.button_change_password).isEnabled());
        fill(main, R.id.edittext_confirmpassowrd, "3579");
        assertTrue(main.findViewById(R.id.button_change_password).isEnabled());
        // clearing the confirmation takes the change back
        fill(main, R.id.edittext_confirmpassowrd, "");
        assertFalse(main.findViewById(R.id.button_change_password).isEnabled());
    }

    /** Operators may change their sign-in password but are not offered the coupling password. */
    @Test
    public void couplingPasswordIsNotOfferedToOperators() {
        Activity main = mainAs("Operator", 1, "2468");
        assertTrue(rows(main).toString(), rows(main).contains("Change Login Password"));
        assertFalse(rows(main).toString(), rows(main).contains("Change Coupling Password"));
    }

    /** Signs in as the role (index in the role list) whose stored password is set to the given one. */
    static Activity mainAs(String role, int roleIndex, String password) {
        Activity login = AppDriver.toSignIn();
        // The password is stored before signing in, so the sign-in screen checks the typed
        // password against it.
        setPassword(login, roleIndex, password);
        Activity main = signIn(login, role, password);
        assertTrue(AppDriver.describe(main), main instanceof MainActivity);
        return main;
    }

    /** Picks the role and lets a frame pass, as a user does before typing, then signs in. */
    static Activity signIn(Activity login, String role, String password) {
        AppDriver.chooseRole(login, role);
        AppDriver.settle(20);
        return AppDriver.signIn(login, role, password);
    }

    /** Stores the role's sign-in password as the app does, encrypted. */
    static void setPassword(Activity screen, int roleIndex, String password) {
        ContentValues values = new ContentValues();
        // Encrypts with the role's key, the same key storedPassword decrypts with, so the two
        // helpers round-trip.
        values.put("current_password", ResourceUtil.encrypt(screen, password, AuthSession.passwordKeyForRole(roleIndex)));
        screen.getContentResolver().update(userUri(roleIndex), values, null, null);
    }

    /** Opens the drawer's row with that text. */
    static Activity menu(Activity main, String row) {
        RecyclerView list = main.findViewById(R.id.navigation_recyclerview);
        List<String> names = rows(main);
        // The message lists the rows found, to show what the drawer offered instead.
        if (!names.contains(row)) {
            throw new AssertionError("no drawer row " + row + " in " + names);
        }
        // The position in names matches the child index because rows() has just laid out every row
        // as a child, in order, as long as all rows fit in the 2400-pixel height.
        list.getChildAt(names.indexOf(row)).performClick();
        // AppDriver.next returns the activity shown after the click.
        return AppDriver.next(main, 100);
    }

    /** The drawer's rows, as laid out. */
    static List<String> rows(Activity main) {
        RecyclerView list = main.findViewById(R.id.navigation_recyclerview);
        // RecyclerView creates children only when laid out, so it is measured and laid out at a
        // fixed 600 by 2400 before its children are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2400);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The row's tag carries its MenuModel; its name is the text matched by menu().
            names.add(((MenuModel) list.getChildAt(i).getTag()).name);
        }
        return names;
    }

    /** Types into a password field (CustomEditTextLayout). */
    static void fill(Activity screen, int id, String text) {
        ((CustomEditTextLayout) screen.findViewById(id)).getEtInputField().setText(text);
        // settle(0) runs pending work, so the field's validation and the enabled states update
        // before the next assertion.
        AppDriver.settle(0);
    }

    private static TextView field(Activity screen, int id) {
        return ((CustomEditTextLayout) screen.findViewById(id)).getEtInputField();
    }

    private static String error(Activity screen, int id) {
        // Reads the layout's error label, which holds the validation message shown under the
        // field.
        return ((CustomEditTextLayout) screen.findViewById(id)).errorMessage.getText().toString();
    }

    static <T> T fragment(Activity screen, Class<T> type) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) screen)
                .getSupportFragmentManager().getFragments()) {
            // isVisible skips fragments the manager still holds that are not on screen, so a
            // closed screen yields null.
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static Uri userUri(int roleIndex) {
        // Rows are numbered from 1, so role index 0 maps to row 1.
        return Uri.withAppendedPath(User.UserContract.USERS_URI, String.valueOf(roleIndex + 1));
    }

    /** The role's password as stored by the app, decrypted. */
    private static String storedPassword(int roleIndex) {
        // try-with-resources closes the cursor even if decryption throws.
        try (android.database.Cursor c = AppDriver.context().getContentResolver().query(userUri(roleIndex), null, null, null, null)) {
            // The URI names a single row, so the first row is the role's row.
            c.moveToFirst();
            return ResourceUtil.decrypt(AppDriver.context(), User.UserContract.fromCursor(c).password,
                    AuthSession.passwordKeyForRole(roleIndex));
        }
    }
}
