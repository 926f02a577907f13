/*
 * Lets the signed-in user change their password through three text fields, validated live and in
 * order. Each field reports edits to onTextUpdated, which identifies the field by its hint string.
 * The old password must match the stored one before the new field is styled as enabled. The new
 * password must pass the PIN rules before the confirm field is enabled, and the button is enabled
 * only when confirm matches new. Submitting marks the account as password-changing, shows a
 * progress dialog and sends the request. onCouplingResult closes that dialog and reports success
 * or failure. Backing out with unsaved input asks for confirmation first.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.Tigershark;
import com.telmetia.tigershark.activity.MainActivity;
import com.telmetia.tigershark.utils.AuthSession;
import com.telmetia.tigershark.utils.User;
import com.telmetia.tigershark.view.CustomEditTextLayout;

public final class PasswordChangeFragment extends BaseFragment4
implements View.OnClickListener, CustomEditTextLayout.TextChangeListener, BackHandler {
	public CustomEditTextLayout oldPasswordView;
	public CustomEditTextLayout newPasswordView;
	public CustomEditTextLayout confirmPasswordView;
	public Button changeButton;
	public TextView newPasswordLabel;
	public TextView confirmPasswordLabel;
	/**
	 * Holds the per-account "password changing" flag. Set true on submit and cleared when backing
	 * out with all fields empty.
	 */
	public LoginPreferences passwordTracker;
	/**
	 * Taken from the current user's name in onCreate; it stays null if there was no user.
	 */
	public String accountId;
	public static final int defaultCode = 0;
	public final void updateNewPasswordStyle(boolean isEnabled) {
		// The label is recoloured alongside the field so a disabled step reads as greyed out.
		int textColorId = isEnabled ? R.color.textColorPrimary : R.color.textColorSecondaryDark;
		newPasswordView.setEnabledStyle(isEnabled);
		newPasswordLabel.setTextColor(ContextCompat.getColor(requireActivity(), textColorId));
	}
	public final void updateConfirmPasswordStyle(boolean enabled) {
		int colorId = enabled ? R.color.textColorPrimary : R.color.textColorSecondaryDark;
		confirmPasswordView.setEnabledStyle(enabled);
		confirmPasswordLabel.setTextColor(ContextCompat.getColor(requireActivity(), colorId));
	}
	// IME action 6 submits, IME action 5 moves focus to the next password field
	@Override
	public final void onActionSubmitted(int i, String str) {
		if (i == 6 && changeButton.isEnabled()) {
			submitChange();
			return;
		}
		// Checks run in order, so from the old field focus goes to the new field, and from the new
		// field it goes to confirm.
		if (i == 5 && !newPasswordView.hasFocus()) {
			newPasswordView.editText.requestFocus();
			return;
		}
		if (i == 5 && !confirmPasswordView.hasFocus()) {
			confirmPasswordView.editText.requestFocus();
		}
	}
	@Override
	public final boolean onBackPressed() {
		// All three fields empty means nothing would be lost, so the screen closes without asking.
		if (TextUtils.isEmpty(oldPasswordView.getEditTextText()) && TextUtils.isEmpty(newPasswordView.getEditTextText()) && TextUtils.isEmpty(confirmPasswordView.getEditTextText())) {
			FragmentActivity activity = getActivity();
			if (activity instanceof MainActivity) {
				LoginPreferences loginPreferences = passwordTracker;
				if (loginPreferences != null) {
					loginPreferences.setPasswordChanging(String.valueOf(accountId), false);
				}
				((MainActivity) activity).clearBackStack();
				return true;
			}
			// Returning false leaves the back press to the default handling when the host is not
			// MainActivity.
			return false;
		}
		// Consumes the back press and asks for confirmation. dialogCallback receives the answer
		// for request code 1002.
		showErrorDialog(1002, getString(R.string.update_properties_confirm_exit), dialogCallback);
		return true;
	}
	/**
	 * Empty confirm text disables the button. The button is enabled only when confirm equals new and
	 * new has no error. cursorPositionMoved is true when the confirm field itself was edited, so
	 * the error takes focus only then.
	 */
	public final void validateConfirmPassword(String fieldText,boolean cursorPositionMoved) {
		if (!TextUtils.isEmpty(fieldText)) {
			if (!TextUtils.equals(newPasswordView.getEditTextText(), fieldText) || newPasswordView.hasErrorMessage()) {
				// A mismatch caused by an invalid new password is already shown on the new field,
				// so the confirm field shows no error of its own.
				if (newPasswordView.hasErrorMessage()) {
					confirmPasswordView.clearErrorMessage();
					confirmPasswordView.setBackground(R.drawable.custom_border_dark);
				} else if (cursorPositionMoved) {
					confirmPasswordView.setErrorMessage(getString(R.string.password_match_error));
				} else {
					confirmPasswordView.setErrorMessageWithOutFocus(getString(R.string.password_match_error));
				}
				if (changeButton.isClickable()) {
					disableSubmitButton();
					return;
				}
				return;
			}
			confirmPasswordView.clearErrorMessage();
			confirmPasswordView.setBackground(R.drawable.custom_border_dark);
			changeButton.setBackgroundResource(R.drawable.clickable_button_background);
			changeButton.setTextColor(ContextCompat.getColor(requireActivity(), R.color.textColorOnPrimary));
			changeButton.setEnabled(true);
		} else {
			disableSubmitButton();
		}
	}
	@Override
	public final void onTextUpdated(String mTxt, String str) {
		// The second argument is the hint of the edited field. These hint strings are assigned in
		// onViewCreated, and this dispatch depends on them.
		if (str.equals(getString(R.string.sus_pass_old_hint))) {
			Tigershark tigershark = AppHolder.getInstance().getTigershark();
			User currentUser = tigershark.getUtils().currentUser;
			if (currentUser != null) {
				// The stored password is decrypted with a key chosen from the user id minus one,
				// then compared in plain text with the typed value.
				String passwordKeyForRole = AuthSession.passwordKeyForRole(currentUser.id - 1);
				String decryptString = ResourceUtil.decrypt(getActivity(), currentUser.password, passwordKeyForRole);
				if (!TextUtils.isEmpty(mTxt)) {
					if (mTxt.equals(decryptString)) {
						oldPasswordView.clearErrorMessage();
						oldPasswordView.setBackground(R.drawable.custom_border_dark);
						updateNewPasswordStyle(true);
					} else {
						oldPasswordView.setErrorMessage(getString(R.string.password_incorrect));
						// A wrong old password greys out both later steps and the button, so a new
						// password cannot be submitted against it.
						if (newPasswordView.editText.isEnabled()) {
							updateNewPasswordStyle(false);
						}
						if (confirmPasswordView.editText.isEnabled()) {
							updateConfirmPasswordStyle(false);
						}
						disableSubmitButton();
					}
				} else {
					// Emptying the old field also wipes the new password, forcing the sequence to
					// restart.
					newPasswordView.setEditTextText("");
					updateNewPasswordStyle(false);
					disableSubmitButton();
				}
			}
		} else if (str.equals(getString(R.string.sus_pass_new_hint))) {
			if (!TextUtils.isEmpty(mTxt)) {
				if (!PimUtils.isValidPin(mTxt) || mTxt.equals(oldPasswordView.getEditTextText())) {
					// The first matching cause wins. For example, "12 34" reports the spaces error
					// even if it is also the old password or a weak PIN. A valid but identical
					// password reports the same-as-old error.
					String errorMessage = mTxt.contains(" ") ? getString(R.string.spaces_error_message) : mTxt.equals(oldPasswordView.getEditTextText()) ? getString(R.string.new_password_cannot_same_as_old_password) : PimUtils.getWeakPinList().contains(mTxt) ? getString(R.string.change_password_as_default_password_error) : getString(R.string.password_incorrect_format);
					newPasswordView.setErrorMessage(errorMessage);
					if (confirmPasswordView.editText.isEnabled()) {
						updateConfirmPasswordStyle(false);
					}
					disableSubmitButton();
				} else {
					newPasswordView.clearErrorMessage();
					newPasswordView.setBackground(R.drawable.custom_border_dark);
					updateConfirmPasswordStyle(true);
				}
			} else {
				confirmPasswordView.setEditTextText("");
				updateConfirmPasswordStyle(false);
				disableSubmitButton();
			}
			// Re-checks confirm after every change to the new password. Passing false keeps any
			// mismatch error from taking focus away from the field being typed in.
			validateConfirmPassword(confirmPasswordView.getEditTextText(), false);
		} else if (str.equals(getString(R.string.sus_pass_confirm_hint))) {
			// True because the user is typing in confirm itself, so the mismatch error may take
			// focus.
			validateConfirmPassword(mTxt, true);
		}
	}
	@Override
	public final boolean isDialogFragment() {
		return true;
	}
	@Override
	public final void onClick(View view) {
		submitChange();
	}
	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Enables option-menu callbacks for this fragment.
		setHasOptionsMenu(true);
		User currentUser = getBaseActivity().getTigershark().getUtils().currentUser;
		if (currentUser != null) {
			this.accountId = currentUser.name;
		}
		Context applicationContext = getBaseActivity().getApplicationContext();
		this.passwordTracker = new LoginPreferences(applicationContext);
	}
	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		return layoutInflater.inflate(R.layout.fragment_sus_change_password, viewGroup, false);
	}
	@Override
	public final void onResume() {
		super.onResume();
		ActionBar supportActionBar = getBaseActivity().getSupportActionBar();
		supportActionBar.setTitle(getString(R.string.menu_login_password));
	}
	@Override
	public final void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		newPasswordLabel = view.findViewById(R.id.textview_newpassword);
		confirmPasswordLabel = view.findViewById(R.id.textview_confirmpassword);
		oldPasswordView = view.findViewById(R.id.edittext_oldpassword);
		// Each hint is set before its listener is attached, so every callback can be matched to
		// its field by hint.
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
		// Action 5 on the first two fields makes the keyboard offer moving to the next field,
		// which onActionSubmitted handles.
		oldPasswordView.setImeOption(5);
		newPasswordView.setImeOption(5);
		// Starts with empty fields, with the new and confirm fields and the button greyed out, so
		// only the old password is active.
		clearAllFields();
	}
	public final void disableSubmitButton() {
		changeButton.setBackgroundResource(R.drawable.grey_button_background);
		changeButton.setTextColor(ContextCompat.getColor(requireActivity(), R.color.textColorSecondaryDark));
		changeButton.setEnabled(false);
	}
	@Override
	public final void onCouplingResult(CouplingResult couplingResult) {
		// Closes whatever AlertDialogFragment is registered under "FRAGMENT_TAG" before reporting.
		// The state-loss-tolerant dismiss works even after the state has been saved.
		Fragment loadingDialogFragment = getBaseActivity().getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG");
		if (loadingDialogFragment instanceof AlertDialogFragment) {
			((AlertDialogFragment) loadingDialogFragment).dismissAllowingStateLoss();
		}
		if (!couplingResult.success) {
			View view = getView();
			if (view != null) {
				// Failure keeps the screen and its entered values so the user can retry.
				SnackbarStyler.showSnackbar(view, R.string.sus_pass_result_error);
			}
		} else {
			FragmentActivity activity = getActivity();
			// On success the back stack is cleared before the snackbar is shown on this fragment's
			// view, if it still has one.
			if (activity instanceof MainActivity) {
				((MainActivity) activity).clearBackStack();
			}
			View view2 = getView();
			if (view2 != null) {
				SnackbarStyler.showSnackbar(view2, R.string.change_password_success_message);
			}
		}
	}
	public final void submitChange() {
		KeyboardUtils.hideKeyboard(confirmPasswordView != null ? confirmPasswordView.getEtInputField() : null);
		// Request code 1003 with no callback shows a progress message while the request is
		// running.
		showErrorDialog(1003, getString(R.string.dialog_progress_message_changing_password),null);

		LoginPreferences loginPreferences = passwordTracker;
		if (loginPreferences != null) {
			// Marked before the request is sent so the flag is already set while the change is in
			// progress.
			loginPreferences.setPasswordChanging(String.valueOf(accountId), true);
		}
		// Sends the texts as currently typed in the old and new fields. The confirm field was only
		// needed to enable the button.
		getBaseActivity().getTigershark().getUtils().requestPasswordChange(getActivity(), getLoginToken(), oldPasswordView.getEditTextText(), newPasswordView.getEditTextText());
	}
	public final void clearAllFields() {
		// Setting the text on the inner input fields may raise text-change callbacks. The style
		// calls after it set the final disabled state regardless.
		oldPasswordView.getEtInputField().setText("");
		newPasswordView.getEtInputField().setText("");
		confirmPasswordView.getEtInputField().setText("");
		updateNewPasswordStyle(false);
		updateConfirmPasswordStyle(false);
		disableSubmitButton();
	}
	public final DialogCallback dialogCallback;
	public PasswordChangeFragment() {
		// Built once per fragment instance and passed to the confirm-exit dialog. The argument 1
		// is passed to DialogCallback as given.
		this.dialogCallback = new DialogCallback(this, 1);
	}
}
