/*
 * Lets the user set a new password for one login role, either by changing the current password or,
 * in forgot-password mode, by resetting it through the auth service. onCreate gets the keyguard
 * manager and the login preferences tracker. onViewCreated binds both password fields, reads the
 * role, current password and mode from the arguments, and leaves the update button disabled. Each
 * edit runs through onTextUpdated and validateConfirmPassword, which enable the button only when a
 * valid new password is matched. Submitting records the attempt, and a successful result in
 * onCouplingResult marks the change done and navigates back.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.activity.LoginActivity;
import com.telmetia.tigershark.utils.AuthService;
import com.telmetia.tigershark.utils.AuthSession;
import com.telmetia.tigershark.view.CustomEditTextLayout;

import java.util.ArrayList;
import java.util.Arrays;

public class ChangePasswordFragment extends BaseFragment4 implements BackHandler,
        View.OnClickListener, CustomEditTextLayout.TextChangeListener {
    /**
     * Current password from the arguments; a new password equal to it is rejected, and in
     * forgot-password mode it is encrypted and sent as the old password.
     */
    public String rolePassword;
    /**
     * Index into the login roles string array, read from the arguments with a default of 0; it
     * picks the role name and, plus one, is sent to the service as the login id.
     */
    public int userRoleId;
    public String roleName;
    public CustomEditTextLayout newPasswordLayout;
    public CustomEditTextLayout confirmPasswordLayout;
    public TextView userInfoText;
    public TextView confirmInfoText;
    public Button updateButton;
    /**
     * Set only after a successful result, so the following back press skips the exit-state
     * delegation.
     */
    public boolean passwordChanged = false;
    /**
     * Selects the forgot-password flow (service intent) or the change flow, and also changes the
     * info text and the back-press exit states.
     */
    public boolean isForgotPassword = false;
    public KeyguardManager keyguardManager;
    public LoginPreferences passwordTracker;
    /**
     * Set once the forgot-password intent has been sent, so a later back press no longer records
     * the request as not completed.
     */
    public boolean serviceStarted = false;

    /**
     * The keyboard Done action submits only while the update button is enabled, so it goes through
     * the same validation as a tap.
     */
    @Override public final void onActionSubmitted(int actionId, String text) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (updateButton.isEnabled()) {
                submitPassword();
            }
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Let the login activity handle the back navigation, except for an empty
        // forgot-password form.
        if (!passwordChanged && getActivity() instanceof LoginActivity) {
            // Exit states by mode and content: forgot mode with both fields empty stays at -1 and
            // is not delegated, any text in either mode gives 2, and change mode with both fields
            // empty gives 1; the second argument passed on is true only in change mode.
            int exitState = -1;
            if (isForgotPassword) {
                if (!hasAnyPasswordText()) {
                    exitState = -1;
                } else {
                    exitState = 2;
                }
            } else {
                if (!hasAnyPasswordText()) {
                    exitState = 1;
                } else {
                    exitState = 2;
                }
            }

            if (exitState != -1) {
                ((LoginActivity) getActivity()).handleExitState(exitState, !isForgotPassword,
                        false, roleName);
                return true;
            }
        }
        boolean handleBackPress = false;
        // Reached when nothing was delegated; in forgot mode before submission the request is
        // logged as not completed, together with whether the device has a secure lock screen, and
        // false is returned.
        if (isForgotPassword && !serviceStarted) {
            boolean lockScreenEnabled;
            lockScreenEnabled = keyguardManager.isDeviceSecure();
            // Record the forgot-password request as not completed.
            passwordTracker.recordRequest(roleName, false, lockScreenEnabled);
        }
        return handleBackPress;
    }

    /**
     * True when either field holds text; onBackPressed uses it to pick the exit state.
     */
    public final boolean hasAnyPasswordText() {
        return (!TextUtils.isEmpty(newPasswordLayout.getEditTextText())
                || !TextUtils.isEmpty(confirmPasswordLayout.getEditTextText()));
    }

    @Override
    public final void onTextUpdated(String text, String tag) {
        // The new-password field is recognised by comparing the tag with the hint string set on it
        // in onViewCreated; any other tag is treated as the confirm field.
        if (tag.equals(getString(R.string.sus_pass_new_hint))) {
            if (!TextUtils.isEmpty(text)) {
                // A new password is rejected when it equals the current one or fails the PIN
                // check; the first matching message wins in the order spaces, weak-list entry,
                // same as current, wrong format, so with current password 5678, typing 5678 shows
                // the same-as-current message unless 5678 is on the weak list.
                if (text.equals(rolePassword) || !PimUtils.isValidPin(text)) {
                    String errorMessageRes = null;
                    if (text.contains(" ")) {
                        errorMessageRes = getString(R.string.spaces_error_message);
                    } else if (PimUtils.getWeakPinList().contains(text)) {
                        errorMessageRes =
                                getString(R.string.change_password_as_default_password_error);
                    } else {
                        if (text.equals(rolePassword)) {
                            errorMessageRes = getString(R.string.new_password_cannot_same_as_old_password);
                        } else {
                            errorMessageRes =
                                    getString(R.string.password_incorrect_format);
                        }
                    }
                    newPasswordLayout.setErrorMessage(errorMessageRes);
                    // The confirm field is dimmed only if it is currently enabled, and the button
                    // is disabled whatever the confirm field holds.
                    if (confirmPasswordLayout.editText.isEnabled()) {
                        updateInfoColor(false);
                    }
                    disableButton();
                } else {
                    // A valid new password clears its error, restores the normal border and gives
                    // the confirm field its enabled style.
                    newPasswordLayout.clearErrorMessage();
                    newPasswordLayout.setBackground(R.drawable.custom_border_dark);
                    updateInfoColor(true);
                }
            } else {
                // If the new password is cleared, clear the confirm password as well.
                confirmPasswordLayout.setEditTextText("");
                // Dims the confirm field again until a valid new password is entered.
                updateInfoColor(false);
            }
            // Each change to the new password re-checks the existing confirm text without moving
            // focus, so a confirm value that no longer matches disables the button and shows the
            // mismatch error.
            validateConfirmPassword(confirmPasswordLayout.getEditTextText(), false);
        } else {
            // Confirm-field edits are checked against the new password and may take focus to show
            // the mismatch error.
            validateConfirmPassword(text, true);
        }
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.btnChangePasswordUpdate) {
            submitPassword();
        }
    }

    /**
     * Reached only while the update button is enabled, that is after validateConfirmPassword found
     * both fields matching and error-free.
     */
    public final void submitPassword() {
        if (isForgotPassword) {
            AuthSession authSession = getBaseActivity().getTigershark().getUtils();
            Context activity = getActivity();
            int loginToken = getLoginToken();
            int roleId = userRoleId;
            String oldPassword = rolePassword;
            String newPassword = newPasswordLayout.getEditTextText();
            // Forgot mode hands the change to the auth service as an intent carrying the login
            // token, the role index plus one (role 0 is sent as 1), and both passwords encrypted
            // for that role index.
            Intent intent = new Intent(activity, AuthService.class);
            intent.setAction("com.telmetia.tigershark.change_sus_pass");
            intent.putExtra("ingersoll-login-token", loginToken);
            intent.putExtra("ingersoll-login-id", roleId + 1);
            intent.putExtra("ingersoll-login-pass", authSession.encryptPassword(roleId, oldPassword));
            intent.putExtra("ingersoll-sus-new-pass", authSession.encryptPassword(roleId, newPassword));
            intent.putExtra("change_forgot_password", true);
            activity.startService(intent);

            boolean lockScreenEnabled;

            // The request is logged as sent together with whether the device has a secure lock
            // screen.
            lockScreenEnabled = keyguardManager.isDeviceSecure();

            passwordTracker.recordRequest(roleName, true,
                    lockScreenEnabled);
            // Keeps onBackPressed from logging the same request again as not completed.
            serviceStarted = true;
        } else {
            // Change mode asks the session utilities to request the change directly, then logs the
            // submission.
            getBaseActivity().getTigershark().getUtils()
                    .requestPasswordChange(getActivity(), getLoginToken(),
                            rolePassword, newPasswordLayout.getEditTextText());

            passwordTracker.recordSubmit(roleName, true,
                    true);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both objects are created here, before any view exists, because onBackPressed and
        // submitPassword rely on them.
        keyguardManager = (KeyguardManager) AppHolder.getInstance().getApplication()
                .getSystemService(Context.KEYGUARD_SERVICE);
        passwordTracker = new LoginPreferences(getBaseActivity().getApplicationContext());
    }

    @Override public final void onCouplingResult(CouplingResult couplingResult) {
        // The keyboard is hidden for any result, but only a success goes on to the message and
        // navigation.
        KeyboardUtils.hideKeyboard(confirmPasswordLayout);
        boolean success = couplingResult.success;
        if (success) {
            String message = getString(R.string.change_password_success_message);
            SnackbarStyler.showSnackbarMessage(getView(), message, -1);
            // Set before the back press so onBackPressed lets the back navigation through without
            // delegating. A failed result changes nothing here.
            passwordChanged = true;
            getActivity().onBackPressed();
            // The selected-user flag is stored only after a successful change.
            Prefs.putBool("is_user_selected", true);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_default_password, container, false);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Whichever password field still has focus loses it and hides the keyboard when the
        // fragment stops.
        View etInputField = newPasswordLayout.getEtInputField();
        if (etInputField.hasFocus()) {
            etInputField.clearFocus();
            KeyboardUtils.hideKeyboard(etInputField);
        }

        View etInputField2 = confirmPasswordLayout.getEtInputField();
        if (etInputField2.hasFocus()) {
            etInputField2.clearFocus();
            KeyboardUtils.hideKeyboard(etInputField2);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userInfoText = view.findViewById(R.id.tvChangePasswordUserInfo);
        confirmInfoText = view.findViewById(R.id.tvConfirmPasswordInfo);
        newPasswordLayout = view.findViewById(R.id.ceNewPassword);
        newPasswordLayout.setHintText(getString(R.string.sus_pass_new_hint));
        confirmPasswordLayout = view.findViewById(R.id.ceConfirmPassword);
        confirmPasswordLayout.setHintText(getString(R.string.sus_pass_confirm_hint));
        // The confirm field starts dimmed until a valid new password is typed.
        updateInfoColor(false);
        updateButton = view.findViewById(R.id.btnChangePasswordUpdate);
        updateButton.setOnClickListener(this);
        newPasswordLayout.setTextChangeListener(this);
        confirmPasswordLayout.setTextChangeListener(this);
        // Without arguments the role index stays 0 and the role name and current password stay
        // null.
        Bundle args = getArguments();
        if (args != null) {
            userRoleId = args.getInt("user_role_id", 0);
            // The role index selects the role name from this array for both the info text and
            // roleName; an index outside the array throws.
            ArrayList<String> loginRoles = new ArrayList<>(Arrays.asList(
                    getResources().getStringArray(R.array.login_roles_unclocked)));
            isForgotPassword =
                    args.getBoolean("is_forgot_password", false);
            // The info text differs by mode and is formatted with the role name.
            int infoTextRes = isForgotPassword ?
                    R.string.forgot_passowrd_for_user :
                    R.string.change_password_user_info;
            userInfoText.setText(
                    getString(infoTextRes, loginRoles.get(userRoleId)));
            rolePassword = args.getString("user_role_password");
            roleName = loginRoles.get(userRoleId);
        }
        // The button starts disabled; only validateConfirmPassword enables it.
        disableButton();
    }

    /**
     * Greys out and disables the button, which also stops the Done action in onActionSubmitted
     * from submitting.
     */
    public final void disableButton() {
        updateButton.setBackgroundResource(R.drawable.grey_button_background);
        updateButton.setTextColor(ContextCompat.getColor(getActivity(),
                R.color.textColorSecondaryDark));
        updateButton.setEnabled(false);
    }

    /**
     * Checks whether the confirm password matches a valid new password and enables the update
     * button accordingly.
     *
     * @param newPasswordTxt the text the user has entered in the confirm password field.
     * @param hasFocus       whether the confirm field may take focus when showing an error.
     */
    public final void validateConfirmPassword(String newPasswordTxt, boolean hasFocus) {
        // An empty confirm field leaves the errors as they are and disables the button.
        if (!TextUtils.isEmpty(newPasswordTxt)) {
            // A match needs equal text and no error on the new field; then both fields lose focus
            // and their error text, hidden as GONE or INVISIBLE as each layout prefers, and the
            // button becomes active.
            if (newPasswordLayout.getEditTextText().equals(newPasswordTxt) &&
                    !newPasswordLayout.hasErrorMessage()) {
                newPasswordLayout.editText.clearFocus();
                newPasswordLayout.errorMessage.setText("");
                newPasswordLayout.errorMessage.setVisibility(
                        newPasswordLayout.errorUsesGone ? View.GONE : View.INVISIBLE);
                confirmPasswordLayout.editText.clearFocus();
                confirmPasswordLayout.errorMessage.setText("");
                confirmPasswordLayout.errorMessage.setVisibility(
                        confirmPasswordLayout.errorUsesGone ? View.GONE : View.INVISIBLE);
                confirmPasswordLayout.setBackground(R.drawable.custom_border_dark);
                updateButton.setBackgroundResource(R.drawable.clickable_button_background);
                updateButton.setTextColor(ContextCompat.getColor(getActivity(),
                        R.color.textColorOnPrimary));
                updateButton.setEnabled(true);
            } else {
                //  If the new password has an error, clear the confirm password field.
                if (newPasswordLayout.hasErrorMessage()) {
                    // When the new password has an error, the confirm field is emptied rather than
                    // showing a mismatch.
                    confirmPasswordLayout.clearErrorMessage();
                    confirmPasswordLayout.clearText();
                } else {
                    if (hasFocus) {
                        confirmPasswordLayout.setErrorMessage(
                                getString(R.string.password_match_error));
                    } else {
                        confirmPasswordLayout.setErrorMessageWithOutFocus(
                                getString(R.string.password_match_error));
                    }
                }
                // Any mismatch or error leaves the button disabled.
                if (updateButton.isClickable()) {
                    disableButton();
                }
            }
        } else {
            disableButton();
        }
    }

    /**
     * true gives the confirm field its enabled style and the primary info colour; false dims both.
     */
    public final void updateInfoColor(boolean flag) {
        confirmPasswordLayout.setEnabledStyle(flag);
        confirmInfoText.setTextColor(
                ContextCompat.getColor(getActivity(), flag ? R.color.textColorPrimary : R.color.textColorSecondaryDark));
    }
}
