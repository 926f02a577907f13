/*
 * Lets the user change the stored coupling password through three chained fields. Each text change
 * goes through onTextUpdated. There the current-password field unlocks the new-password field, and
 * a valid new password unlocks the confirmation field. The button becomes active only when the
 * confirmation matches the new password. A click starts CouplingTask, and onCouplingResult later
 * dismisses the dialog, reports the outcome and leaves the screen.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.activity.MainActivity;
import com.telmetia.tigershark.model.service.nigel.NigelAuthenticateManager;
import com.telmetia.tigershark.view.CustomEditTextLayout;

/**
 * Changes the coupling password the tablet authenticates with at the locks. The new field unlocks
 * once the current coupling password is typed, the button once the confirmation matches; the
 * change itself runs through CouplingTask and AuthService. Opened from the drawer
 * ("is_from_hamburger_menu") or from the weekly prompt.
 */
public final class ChangeDefaultPasswordFragment extends BaseFragment4
        implements View.OnClickListener, CustomEditTextLayout.TextChangeListener, BackHandler {
    /** The number of the question asked before leaving with typed text. */
    public static final int UNSET = 1002;
    public CustomEditTextLayout oldPasswordView;
    public CustomEditTextLayout newPasswordView;
    public CustomEditTextLayout confirmPasswordView;
    public Button changeButton;
    public boolean isFromHamburgerMenu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sus_change_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag is true only when the argument is present and equals Boolean.TRUE. A missing
        // bundle, a missing key or any other value means the screen was opened from the weekly
        // prompt.
        isFromHamburgerMenu = getArguments() != null
                && Boolean.TRUE.equals(getArguments().getSerializable("is_from_hamburger_menu"));
        oldPasswordView = view.findViewById(R.id.edittext_oldpassword);
        oldPasswordView.setHintText(getString(R.string.sus_pass_old_hint));
        newPasswordView = view.findViewById(R.id.edittext_newpassword);
        newPasswordView.setHintText(getString(R.string.sus_pass_new_hint));
        confirmPasswordView = view.findViewById(R.id.edittext_confirmpassowrd);
        confirmPasswordView.setHintText(getString(R.string.sus_pass_confirm_hint));
        changeButton = view.findViewById(R.id.button_change_password);
        changeButton.setOnClickListener(this);
        oldPasswordView.setTextChangeListener(this);
        newPasswordView.setTextChangeListener(this);
        confirmPasswordView.setTextChangeListener(this);
        // Puts the screen in its starting state: empty fields, later fields locked and the button
        // off.
        resetFields();
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().getSupportActionBar().setTitle(R.string.menu_coupling_password);
    }

    /** Empties the three fields, locks the later two and disables the button. */
    public final void resetFields() {
        // Guards calls made before onViewCreated has looked up the views.
        if (oldPasswordView == null) {
            return;
        }
        oldPasswordView.setEditTextText("");
        newPasswordView.setEditTextText("");
        confirmPasswordView.setEditTextText("");
        newPasswordView.setEnabledStyle(false);
        confirmPasswordView.setEnabledStyle(false);
        setButtonEnabled(false);
    }

    public final void setButtonEnabled(boolean enabled) {
        // Swaps both the background and the text colour, as well as the enabled flag, so a
        // disabled button also looks grey.
        changeButton.setBackgroundResource(enabled ? R.drawable.clickable_button_background : R.drawable.grey_button_background);
        changeButton.setTextColor(ContextCompat.getColor(requireActivity(), enabled ? R.color.textColorOnPrimary : R.color.textColorSecondaryDark));
        changeButton.setEnabled(enabled);
    }

    @Override
    public void onTextUpdated(String text, String tag) {
        // The tag identifies the field by its hint string, which is why it is compared against the
        // same hint resources set in onViewCreated.
        if (getString(R.string.sus_pass_old_hint).equals(tag)) {
            String current = NigelAuthenticateManager.retrieveCouplingPass(NigelAuthenticateManager.AuthPasswordType.AUTH_PASS);
            // Needs non-empty text equal to the stored pass. For example, if the stored pass is
            // "abc", typing "ab" gives false and "abc" gives true. A null stored pass never
            // matches.
            boolean matches = !TextUtils.isEmpty(text) && text.equals(current);
            if (matches) {
                oldPasswordView.clearErrorMessage();
            } else if (!TextUtils.isEmpty(text)) {
                oldPasswordView.setErrorMessage(getString(R.string.password_incorrect));
            }
            // The new-password field is unlocked only while the current password is correct. It
            // locks again as soon as the typed text stops matching.
            newPasswordView.setEnabledStyle(matches);
        } else if (getString(R.string.sus_pass_new_hint).equals(tag)) {
            String error = null;
            if (text.contains(" ")) {
                error = getString(R.string.spaces_error_message);
            } else if (text.equals(oldPasswordView.getEditTextText())) {
                error = getString(R.string.new_password_cannot_same_as_old_password);
            }
            // An empty field never shows an error. For example, "a b" shows the spaces error,
            // while "" clears any error shown.
            if (error != null && !text.isEmpty()) {
                newPasswordView.setErrorMessage(error);
            } else {
                newPasswordView.clearErrorMessage();
            }
            // The confirmation field stays locked while the new password is empty or invalid.
            confirmPasswordView.setEnabledStyle(error == null && !text.isEmpty());
        }
        // This check runs after any field changes, so editing the new password re-tests a
        // confirmation that was typed earlier.
        String confirm = confirmPasswordView.getEditTextText();
        // The confirmation counts only while its edit text is enabled and equals the new password.
        // For example, new "pw1" with confirm "pw1" enables the button, and confirm "pw" does not.
        boolean confirmed = confirmPasswordView.editText.isEnabled() && !TextUtils.isEmpty(confirm)
                && confirm.equals(newPasswordView.getEditTextText());
        if (!confirmed && !TextUtils.isEmpty(confirm)) {
            // Shows the mismatch error without moving focus to the confirmation field while the
            // user is typing elsewhere.
            confirmPasswordView.setErrorMessageWithOutFocus(getString(R.string.password_match_error));
        } else {
            confirmPasswordView.clearErrorMessage();
        }
        setButtonEnabled(confirmed);
    }

    @Override
    public void onActionSubmitted(int actionId, String tag) {
        // 6 is the keyboard's Done action, so pressing Done submits only when the button is
        // already enabled.
        if (actionId == 6 && changeButton.isEnabled()) {
            onClick(changeButton);
        }
    }

    @Override
    public void onClick(View view) {
        KeyboardUtils.hideKeyboard(getView());
        // Sends the typed current and new passwords. The outcome arrives later in
        // onCouplingResult.
        new CouplingTask(this, oldPasswordView.getEditTextText(), newPasswordView.getEditTextText()).run();
    }

    @Override
    public void onCouplingResult(CouplingResult result) {
        // Closes the dialog shown under "FRAGMENT_TAG". It uses dismissAllowingStateLoss because
        // the result may arrive after the activity has saved its state.
        Fragment progress = getBaseActivity().getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG");
        if (progress instanceof AlertDialogFragment) {
            ((AlertDialogFragment) progress).dismissAllowingStateLoss();
        }
        View view = getView();
        // On failure the screen stays open with the typed text so the user can retry. The view may
        // already be gone, so the snackbar is shown only if it exists.
        if (!result.success) {
            if (view != null) {
                SnackbarStyler.showSnackbar(view, R.string.sus_pass_result_error);
            }
            return;
        }
        if (view != null) {
            SnackbarStyler.showSnackbar(view, R.string.change_password_success_message);
        }
        // Opened from the drawer, the back stack is cleared back to the main screen. Opened from
        // the prompt, only this screen is popped.
        if (isFromHamburgerMenu) {
            returnToMain();
        } else {
            getParentFragmentManager().popBackStack();
        }
    }

    /** Typed text asks first whether to leave; ConfirmClickListener then leaves. */
    @Override
    public boolean onBackPressed() {
        // When all three fields are empty, returning false lets normal back handling run.
        if (TextUtils.isEmpty(oldPasswordView.getEditTextText()) && TextUtils.isEmpty(newPasswordView.getEditTextText())
                && TextUtils.isEmpty(confirmPasswordView.getEditTextText())) {
            return false;
        }
        // Returning true keeps the screen open. The user leaves only through the dialog's confirm
        // listener.
        showErrorDialog(UNSET, getString(R.string.update_properties_confirm_exit), new ConfirmClickListener(this));
        return true;
    }

    public final void returnToMain() {
        // In any other activity nothing happens.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).clearBackStack();
        }
    }
}
