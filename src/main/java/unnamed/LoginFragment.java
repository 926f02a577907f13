/*
 * Login screen where the user picks a role in roleSpinner and types a password, which
 * PasswordWatcher compares with pendingPassword on every change, enabling loginButton only on a
 * match. submitLogin sends the token, role position, role label and typed text to AuthSession, and
 * onCouplingResult handles the outcome. With the default password it routes to the forgot-password
 * screen; any other success starts MainActivity and finishes this activity; a failure clears the
 * field. Typing engineerLabel, starting with "*", replaces the locked role list with the unlocked
 * one and selects the technical service role. All handlers rely on views bound in onViewCreated.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.activity.LoginActivity;
import com.telmetia.tigershark.activity.MainActivity;
import com.telmetia.tigershark.utils.AuthSession;
import com.telmetia.tigershark.utils.User;
import com.telmetia.tigershark.view.CustomEditTextLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class LoginFragment extends BaseFragment4 implements View.OnClickListener, BackHandler {
    public static final int DEFAULT_ROLE_INDEX = 0;
    /**
     * Read from resources in onViewCreated; the watcher compares the whole typed text with it.
     */
    public String engineerLabel;
    public LoginPreferences loginStore;
    public Spinner roleSpinner = null;
    public TextView roleHint = null;
    public TextView passwordLabel = null;
    public EditText passwordInput;
    public CustomEditTextLayout passwordLayout;
    public Button loginButton;
    public TextView forgotPasswordView;
    public User tokenHelper;
    public ConstraintLayout rootLayout;
    public NestedScrollView scrollView;
    /**
     * Chooses which role array fills the spinner; once the watcher sets it, the list is not
     * swapped again.
     */
    public boolean unlocked = false;
    public boolean roleUnselected = false;
    /**
     * Text the typed password must equal for login to be enabled; it starts empty, so no non-empty
     * input matches until it is set.
     */
    public String pendingPassword = "";
    /**
     * -1 means no role has been chosen yet; it is set from the spinner position on a
     * default-password login or a forgot-password request.
     */
    public int selectedRoleId = -1;
    /**
     * Kept so onDestroyView can remove the same instance it registered.
     */
    private KeyboardVisibilityListener keyboardVisibilityListener;

    @Override
    public final boolean onBackPressed() {
        boolean result = false;

        // Back is consumed only when a role has been chosen and the host is LoginActivity;
        // otherwise false lets default handling run.
        if (!roleHint.getText().toString().equals(getString(R.string.select_user))) {
            if (getActivity() instanceof LoginActivity) {
                // 1 when the password field is empty, 2 otherwise.
                final var userRolePassword = TextUtils.isEmpty(passwordInput.getText().toString()) ? 1 : 2;
                (((LoginActivity) getActivity())).handleExitState(userRolePassword, true, true, null);
                result = true;
            }
        }

        return result;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginStore =
                new LoginPreferences(getBaseActivity().getApplicationContext());
    }

    @Override
    public final View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Hides the keyboard only if the password field holds focus, and leaves it alone
        // otherwise.
        if (passwordInput.hasFocus()) {
            passwordInput.clearFocus();
            KeyboardUtils.hideKeyboard(passwordInput);
        }
    }

    @Override
    public final void onDestroyView() {
        // The view is already detached here, so the listener is removed from the window's observer.
        requireActivity().getWindow().getDecorView().getViewTreeObserver()
                .removeOnGlobalLayoutListener(keyboardVisibilityListener);
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootLayout = (ConstraintLayout) view.findViewById(R.id.clLoginRoot);
        scrollView = (NestedScrollView) view.findViewById(R.id.svLogin);
        engineerLabel = getString(R.string.login_engineer_str);
        roleSpinner =
                (Spinner) view.findViewById(R.id.login_role_spinner);
        roleHint =
                (TextView) view.findViewById(R.id.tvSpinnerHint);
        // Evaluated before the spinner gets its listener, from whatever selectedRoleId holds at
        // that point.
        this.roleUnselected = this.selectedRoleId == -1;
        final var loginArray = unlocked ? R.array.login_roles_unclocked : R.array.login_roles_locked;
        // Copied into an ArrayList because Arrays.asList is fixed-size, and the watcher clears and
        // refills this list on unlock.
        var loginRoles = new ArrayList<>(Arrays.asList(this.getResources().getStringArray(loginArray)));
        roleSpinner.setAdapter(new RoleAdapter(this.getActivity(), loginRoles));
        passwordLabel = (TextView) view.findViewById(R.id.tvPassword);
        passwordLayout = (CustomEditTextLayout) view.findViewById(R.id.customEditTextLayout);
        passwordLayout.setHintText(getString(R.string.login_password_hint));
        passwordInput = (EditText) view.findViewById(R.id.etInputField);
        loginButton =
                (Button) view.findViewById(R.id.btnLogin);
        // Runs after loginButton is bound, so the button starts grey and disabled.
        this.resetLoginButton();
        this.updatePasswordState(false);
        this.forgotPasswordView =
                (TextView) view.findViewById(R.id.tvForgotPassword);
        this.updateForgotPasswordColor(false);
        // Listeners are attached only after every view they touch has been found.
        keyboardVisibilityListener = new KeyboardVisibilityListener(this);
        rootLayout
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(keyboardVisibilityListener);
        forgotPasswordView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        passwordInput.addTextChangedListener(new PasswordWatcher());
        passwordInput.setOnEditorActionListener(
                new PasswordEditorActionListener());
        roleSpinner.setOnItemSelectedListener(new RoleSelectionListener(this));
        roleSpinner.setOnTouchListener(
                new UserSelectionTouchListener());
        var configuration = this.getResources().getConfiguration();
        int uiMode = configuration.uiMode;
        int lastUsedTheme = Prefs.getInt2("prev_theme");
        var analytics = new ThemeAnalytics(this.requireContext());
        int analyticsKey;
        // Keeps only the night-mode bits: 16 is light, 32 is dark, and any other value tracks
        // nothing.
        uiMode = uiMode & 0x30;
        // Analytics fire once per change: prev_theme is updated, so the same mode on the next
        // visit matches and is skipped.
        if (uiMode == 16 && lastUsedTheme != uiMode) {
            Prefs.putInt2(uiMode, "prev_theme");
            analyticsKey = R.string.analytics_light_mode_user_count;
            analytics.trackUiMode(this.getString(analyticsKey));
        } else if (uiMode == 32 && lastUsedTheme != uiMode) {
            Prefs.putInt2(uiMode, "prev_theme");
            analyticsKey = R.string.analytics_dark_mode_user_count;
            analytics.trackUiMode(this.getString(analyticsKey));
        }
    }

    @Override
    public final void onCouplingResult(final CouplingResult couplingResult) {
        // The role text comes from the spinner position alone (0 Manager, 1 Operator, anything
        // else Technician), whatever labels are shown.
        String role = roleSpinner.getSelectedItemPosition() == 0 ? "Manager" : roleSpinner.getSelectedItemPosition() == 1 ? "Operator" : "Technician";
        if (couplingResult.success) {
            KeyboardUtils.hideKeyboard(passwordInput);
            // The default password leads to the forgot-password screen instead of MainActivity.
            if (pendingPassword.equals("123456")) {
                loginStore.recordDefaultPasswordLogin(role, true);
                selectedRoleId = roleSpinner.getSelectedItemPosition();
                // Read before the field is cleared two lines below; otherwise the bundle would
                // carry an empty password.
                String typedPassword = passwordInput.getText().toString();
                resetLoginButton();
                passwordInput.setText("");
                String message =
                        this.getString(R.string.change_default_password_info);
                SnackbarStyler.showSnackbarMessage(rootLayout, message, -1);
                Bundle forgetData = new Bundle();
                forgetData.putInt("user_role_id", selectedRoleId);
                forgetData.putString("user_role_password", typedPassword);
                ((LoginActivity) getActivity()).showForgotPasswordFragment(forgetData);
            } else {
                loginStore.recordLogin(role, true);
                getBaseActivity().getTigershark().startDiscovery();
                var mainIntent = new Intent(getBaseActivity(), MainActivity.class);
                int selectedRole = roleSpinner.getSelectedItemPosition();
                String roleLabel = (String) roleSpinner.getSelectedItem();
                Bundle userData = new Bundle();
                // Packed under user_bundle: token, role label, role position and pendingPassword.
                userData.putInt("user_auth_token", getLoginToken());
                userData.putString("user_role_name", roleLabel);
                userData.putInt("user_role_id", selectedRole);
                userData.putString("user_role_password", pendingPassword);
                mainIntent.putExtra("user_bundle", userData);
                getBaseActivity().startActivity(mainIntent);
                // The login activity is finished only after MainActivity has been started.
                getBaseActivity().finish();
            }
        } else {
            if (pendingPassword.equals("123456")) {
                loginStore.recordDefaultPasswordLogin(role, false);
            } else {
                loginStore.recordLogin(role, false);
            }
            // Clearing the text triggers the watcher's empty branch, which disables the login
            // button again.
            passwordInput.setText("");
        }
    }

    /**
     * Greys out and disables loginButton; called whenever the typed text stops matching.
     */
    public final void resetLoginButton() {
        loginButton.setBackgroundResource(R.drawable.grey_button_background);
        loginButton.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.textColorSecondaryDark));
        loginButton.setEnabled(false);
    }

    @Override
    public final void onClick(final View view) {
        int id = view.getId();
        if (id == R.id.btnLogin) {
            submitLogin();
        } else if (id == R.id.tvForgotPassword) {
            // Device credential confirmation starts only when a role is chosen and pendingPassword
            // is set and is not the default; the role and password are stored on the activity
            // before the request with code 221 starts.
            if (!roleHint.getText().toString().equals(getString(R.string.select_user)) && pendingPassword != null && !pendingPassword.equals("123456")) {
                selectedRoleId = roleSpinner.getSelectedItemPosition();
                LoginActivity activity = (LoginActivity) getBaseActivity();
                activity.userRoleId = roleSpinner.getSelectedItemPosition();
                activity.userRolePassword = pendingPassword;
                activity.startActivityForResult(activity.keyguardManager.createConfirmDeviceCredentialIntent(
                        activity.getString(R.string.authentication_required),
                        activity.getString(R.string.authenticate_required_info)), 221);
            }
        } else if (id == R.id.tvSpinnerHint) {
            // Opens the spinner's dropdown as if it had been tapped.
            roleSpinner.performClick();
        }
    }

    public final void submitLogin() {
        KeyboardUtils.hideKeyboard(passwordInput);
        String password = passwordInput.getText().toString();
        // This local shadows the field, so submitting leaves selectedRoleId unchanged.
        int selectedRoleId = roleSpinner.getSelectedItemPosition();
        var selectedRoleName = ((String) roleSpinner.getSelectedItem());
        passwordInput.clearFocus();
        AuthSession session = getBaseActivity().getTigershark().getUtils();
        var context = getActivity();
        session.requestAuthentication(getLoginToken(), selectedRoleId, context, selectedRoleName, password);
    }

    public final void updateForgotPasswordColor(final boolean enabled) {
        // Uses the accent color only when enabled and pendingPassword is non-empty and not the
        // default; enabled with an empty pendingPassword still gives the secondary color.
        int color = (enabled && !TextUtils.isEmpty(pendingPassword) &&
                !pendingPassword.equals("123456")) ? R.color.textColorAccent : R.color.textColorSecondaryDark;
        forgotPasswordView.setTextColor(
                ContextCompat.getColor(Objects.requireNonNull(getActivity()), color));
    }

    public final void updatePasswordState(final boolean enabled) {
        passwordLayout.setEnabledStyle(enabled);
        int color = R.color.textColorSecondaryDark;
        if (enabled) {
            color = R.color.textColorPrimary;
        }
        passwordLabel.setTextColor(ContextCompat.getColor(getActivity(), color));
        // The tag holds 1 or 0 so the enabled state can be read back from the label.
        passwordLabel.setTag(enabled ? 1 : 0);
    }

    public final class RoleAdapter extends BaseAdapter {
        public final List<String> roles;
        public final Context context;

        public RoleAdapter(final FragmentActivity activity, final ArrayList<String> loginRoles) {
            // Stores the list itself, not a copy, so the watcher's changes show up after
            // notifyDataSetChanged.
            this.roles = loginRoles;
            this.context = activity;
        }

        @Override
        public final int getCount() {
            return roles.size();
        }

        @Override
        public final Object getItem(final int i) {
            return roles.get(i);
        }

        @Override
        public final long getItemId(final int i) {
            return i;
        }

        @Override
        public final View getView(
                final int i, View convertView, final ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = View.inflate(this.context, R.layout.login_role, null);
            }
            // Text is set only when the inflated row is a TextView.
            if (convertView instanceof TextView) {
                ((TextView) convertView).setText(roles.get(i));
            }
            return convertView;
        }
    }

    public final class PasswordEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
            // 6 is EditorInfo.IME_ACTION_DONE; Done submits only while the button is enabled, and
            // returning true consumes the action.
            if (6 == actionId && loginButton.isEnabled()) {
                submitLogin();
                return true;
            }
            return false;
        }
    }

    public final class PasswordWatcher implements TextWatcher {
        @Override
        public final void beforeTextChanged(
                final CharSequence s, final int start, int count, final int after) {}

        @Override
        public final void onTextChanged(
                final CharSequence input, final int start, final int before, final int count) {
            String inputStr = input.toString();
            if (!TextUtils.isEmpty(inputStr)) {
                // The trimmed text must start with "*", and the untrimmed text must equal
                // engineerLabel exactly.
                if (inputStr.trim().startsWith("*") && engineerLabel.equals(inputStr)) {
                    KeyboardUtils.hideKeyboard(passwordInput);
                    RoleAdapter adapter = (RoleAdapter) roleSpinner.getAdapter();
                    List<String> roles = adapter.roles;
                    // The role list is swapped in place once; later unlocks only reselect.
                    if (!unlocked) {
                        roles.clear();
                        roles.addAll(
                                Arrays.asList(getResources().getStringArray(R.array.login_roles_unclocked)));
                        adapter.notifyDataSetChanged();
                        unlocked = true;
                    }
                    String roleName = getString(R.string.IDS_STRING_TECH_SERVICE);
                    // Selects each entry equal to the technical service label; with a single
                    // match, that entry ends up selected.
                    for (int i = 0; i < adapter.getCount(); i++) {
                        if (roleName.equals(roles.get(i))) {
                            Prefs.putBool("is_user_selected", true);
                            roleSpinner.setSelection(i);
                        }
                    }
                    // Clearing the field re-enters this method with empty text, which resets the
                    // login button.
                    passwordInput.setText("");
                    String alertMessage = getString(R.string.login_on_roles_unlocked);
                    SnackbarStyler.showSnackbarMessage(rootLayout, alertMessage, -1);
                    passwordLayout.clearErrorMessage();
                    passwordLayout.setBackground(R.drawable.custom_border_dark);
                } else {
                    // A match clears the error and enables login; an empty pendingPassword never
                    // matches here because the text is non-empty.
                    if (inputStr.equals(pendingPassword)) {
                        passwordLayout.clearErrorMessage();
                        passwordLayout.setBackground(R.drawable.custom_border_dark);
                        loginButton.setBackgroundResource(R.drawable.clickable_button_background);
                        loginButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.textColorOnPrimary));
                        loginButton.setEnabled(true);
                    } else {
                        String password;
                        // The default-password error text is used when pendingPassword is
                        // "123456".
                        if (!TextUtils.isEmpty(pendingPassword) && pendingPassword.equals("123456")) {
                            password = getString(R.string.password_default_incorrect);
                        } else {
                            password = getString(R.string.password_incorrect);
                        }

                        passwordLayout.setErrorMessage(password);
                        resetLoginButton();
                    }
                }
            } else {
                int defaultRoleIndex = LoginFragment.DEFAULT_ROLE_INDEX;
                resetLoginButton();
            }
        }

        @Override
        public final void afterTextChanged(final Editable s) {}
    }

}
