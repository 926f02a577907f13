/*
 * Runs a screen for managing an RF key. It swaps one layout between a new-key form, with two
 * password fields and live requirement hints, and a clear-key form. Status text, numeric key-state
 * codes and a state stream arrive from an activity-scoped RfKeyViewModel. User actions go back to
 * it as dispatch calls for send, clear, reset and status retrieval, and the returned codes open or
 * close a progress dialog, switch forms or show snackbars. Typed passwords and pending dialog
 * arguments live in that view model so they survive view recreation. onDestroy wipes them unless
 * configChanged was set, and alert and progress dialogs are found by fixed fragment tags so a
 * second copy is not shown.
 */
package unnamed

import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import kotlin.Unit
import com.google.android.material.snackbar.Snackbar
import com.telmetia.tigershark.R
import com.telmetia.tigershark.activity.MainActivity
import com.telmetia.tigershark.view.CustomEditTextLayout

/**
 * Implements TextChangeListener to receive per-field text updates, which are told apart by the tag
 * passed in. Implements BackHandler to intercept back while either password field holds text.
 */
class RfKeyManageFragment : BaseFragment2(), CustomEditTextLayout.TextChangeListener, BackHandler {

    /**
     * Replaced on each onCreateView; as a lateinit it throws UninitializedPropertyAccessException
     * if read before the first inflation.
     */
    lateinit var mBinding: RfKeyManageBinding
    /**
     * Set only in onConfigurationChanged and read only in onDestroy, where true keeps the typed
     * passwords and dialog arguments in the view model.
     */
    var configChanged = false
    /**
     * Scoped to the activity in onCreate, so it outlives this fragment's view and carries form
     * text, result flags and dialogArgs across recreations.
     */
    lateinit var mRfViewModel: RfKeyViewModel
    lateinit var mDarkModeViewModel: DarkModeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Using the activity as owner shares both view model instances with other fragments of the
        // same activity; requireActivity throws if the fragment is not attached.
        mRfViewModel = ViewModelProvider(this.requireActivity()).get(RfKeyViewModel::class.java)
        mDarkModeViewModel = ViewModelProvider(this.requireActivity()).get(DarkModeViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = RfKeyManageBinding.inflate(inflater, container, false)

        // Observers bound to viewLifecycleOwner detach when the view is destroyed, so recreating
        // the view does not stack duplicate observers.
        mRfViewModel.keyStatus.observe(viewLifecycleOwner, KeyStatusObserver(::onKeyStatusChanged))
        mRfViewModel.keyStateChanges.observe(viewLifecycleOwner, KeyStateObserver(::onKeyStateChanged))
        mRfViewModel.state.observe(viewLifecycleOwner, FunctionConsumer(RfKeyStateHandler(this)))
        // A non-null dialogArgs means an alert was open when the previous view went away; it is
        // reshown with tag at index 0 and message at index 1.
        mRfViewModel.dialogArgs?.let { showAlertDialog(it[0], it[1]) }

        return mBinding.root
    }

    /**
     * The status text is always written. When keySent is true, a success snackbar is shown instead
     * and the status view keeps its current visibility.
     */
    private fun onKeyStatusChanged(status: CharSequence?) {
        mBinding.tvRfKeyStatus.text = status
        if (mRfViewModel.keySent) {
            showSuccessSnackBar()
        } else {
            show(mBinding.tvRfKeyStatus)
        }
    }

    /**
     * Maps KeyState codes to UI actions: INIT and SEND_NEW_UP do nothing, and any code not listed
     * here is treated as an operation result by trackKeyState.
     */
    private fun onKeyStateChanged(code: Int) {
        when (code) {
            KeyState.INIT.value -> { }
            KeyState.PROGRESS_START.value -> {
                showProgressDialog()
            }
            KeyState.PROGRESS_STOP.value -> {
                dismissDialogs()
            }
            KeyState.CLEAR.value -> {
                showClearKeyForm()
            }
            KeyState.GENERATE.value -> {
                showNewKeyForm(false)
            }
            KeyState.REGENERATE.value -> {
                showNewKeyForm(true)
            }
            KeyState.CLEAR_DEFAULT.value -> {
                val message = getString(R.string.regenerate_key_confirmation)
                mRfViewModel.apply {
                    // With isKeyCleared false and isKeyCleanedAlready true, the first branch of
                    // showSuccessSnackBar cannot match, so a later clear result shows the
                    // regenerate-success text rather than the clear-success text.
                    isKeyCleared = false
                    isKeyCleanedAlready = true
                }
                // This tag is also passed as the dialog's fragmentTag, so a positive click reaches
                // the "Clear existing key" branch of DialogClickListener.
                showAlertDialog("Clear existing key", message)
            }
            KeyState.SEND_NEW_UP.value -> { }
            else -> {
                trackKeyState(code)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Hiding the keyboard for both fields before the reset keeps the soft input from staying
        // open over whatever screen follows.
        hideKeyboard(mBinding.ceRfNewPassword)
        hideKeyboard(mBinding.ceRfConfirmPassword)
        mRfViewModel.dispatch(RfKeyViewModel.States.STATE_KEY_RESET)
    }

    override fun onResume() {
        super.onResume()

        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // MainActivity.
        baseActivity.supportActionBar?.title = getString(R.string.IDS_STRING_RF_KEY_MANAGE)
        (baseActivity as MainActivity).setBackNavigationMode(true)

        // Status is fetched again on every resume, and the replies drive keyStatus and
        // keyStateChanges, which pick the form to show.
        mRfViewModel.dispatch(RfKeyViewModel.States.STATE_STATUS_RETRIEVE)

    }

    /**
     * Runs when the fragment itself is destroyed, not only its view. It restores normal back
     * navigation and clears form state only when the destruction was not a tracked configuration
     * change.
     */
    override fun onDestroy() {
        super.onDestroy()
        (baseActivity as MainActivity).apply {
            setBackNavigationMode(false)
            isActive = true
        }

        if (!configChanged) {
            mRfViewModel.apply {
                newPassword = ""
                confirmPassword = ""
                keySent = false
                dialogArgs = null
            }
        }
    }

    /**
     * The keyboard Done action sends only when the button is enabled, the same gate as a tap. It
     * dispatches directly, without the flag changes and keyboard hiding done by
     * SendKeyClickListener.
     */
    override fun onActionSubmitted(actionId: Int, text: String?) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (mBinding.btnRfKeyManage.isEnabled) {
                mRfViewModel.dispatch(RfKeyViewModel.States.STATE_KEY_SEND)
            }
        }
    }

    /**
     * Returning false lets default back handling proceed when both fields are empty. Returning
     * true consumes the press and asks for confirmation under the "Save Changes" tag.
     */
    override fun onBackPressed(): Boolean {
        return if (TextUtils.isEmpty(mBinding.ceRfNewPassword.editTextText) && TextUtils.isEmpty(mBinding.ceRfConfirmPassword.editTextText)) {
            false
        } else {
            showAlertDialog("Save Changes", getString(R.string.update_properties_confirm_exit))
            true
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The mask keeps only the night bits of uiMode. Because both YES and NO count as true in
        // the next line, only an undefined night mode skips the save.
        val currentNightMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val isDarkModeOn = currentNightMode == Configuration.UI_MODE_NIGHT_YES || currentNightMode == Configuration.UI_MODE_NIGHT_NO
        val isSystemTheme = Prefs.getInt("system_theme") == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        // Compares the dark-mode view model's state with a fixed string; the save happens only
        // when the theme follows the system or that state matches.
        val isLaunchInitiated = mDarkModeViewModel.state == "initiated_state"
        // Keep the entered passwords when the theme change recreates the screen
        if (isDarkModeOn && (isSystemTheme || isLaunchInitiated)) {
            mRfViewModel.apply {
                newPassword = mBinding.ceRfNewPassword.editTextText
                confirmPassword = mBinding.ceRfConfirmPassword.editTextText
            }
            configChanged = true
        }
    }

    override fun onTextUpdated(inputText: String?, tag: String?) {
        // The tag is compared with the hint text that showNewKeyForm sets on the new-password
        // field. Any other tag, null included, is handled as the confirm field.
        val isNewPassField = tag == getString(R.string.sus_pass_new_hint)

        if (isNewPassField) {
            if (!TextUtils.isEmpty(inputText)) {
                // The !! cannot fail here, because TextUtils.isEmpty returns true for null and so
                // null never reaches this branch.
                mRfViewModel.newPassword = inputText!!
                var isValid = true
                // Both bounds are inclusive: "abc" (3) fails, "abcd" (4) and "abcdefgh" (8) pass,
                // and a 9-character entry fails.
                if (inputText.length in (4..8)) {
                    mBinding.passwordHintLayout.ivCharacterIssueHint.setImageResource(R.drawable.tick_mark)
                    mBinding.passwordHintLayout.tvCharacterIssueHint.setTextColor(requireActivity().getColor(R.color.textColorSuccess))
                } else {
                    mBinding.passwordHintLayout.ivCharacterIssueHint.setImageResource(R.drawable.x_mark)
                    mBinding.passwordHintLayout.tvCharacterIssueHint.setTextColor(requireActivity().getColor(R.color.textColorError))
                    isValid = false
                }

                // Only exact matches with these entries are rejected, so "2345" or "1234x" pass
                // this rule. "12" fails both this rule and the length rule.
                if (arrayOf("12", "123", "123456", "12345", "1234", "1234567", "12345678").contains(inputText)) {
                    mBinding.passwordHintLayout.ivSequentialIssueHint.setImageResource(R.drawable.x_mark)
                    mBinding.passwordHintLayout.tvSequentialIssueHint.setTextColor(requireActivity().getColor(R.color.textColorError))
                    isValid = false
                } else {
                    mBinding.passwordHintLayout.ivSequentialIssueHint.setImageResource(R.drawable.tick_mark)
                    mBinding.passwordHintLayout.tvSequentialIssueHint.setTextColor(requireActivity().getColor(R.color.textColorSuccess))
                }
                // Any space anywhere in the text fails this rule; other whitespace such as tabs is
                // not checked.
                if (inputText.contains(" ")) {
                    mBinding.passwordHintLayout.ivSpacesIssueHint.setImageResource(R.drawable.x_mark)
                    mBinding.passwordHintLayout.tvSpacesIssueHint.setTextColor(requireActivity().getColor(R.color.textColorError))
                    isValid = false
                } else {
                    mBinding.passwordHintLayout.ivSpacesIssueHint.setImageResource(R.drawable.tick_mark)
                    mBinding.passwordHintLayout.tvSpacesIssueHint.setTextColor(requireActivity().getColor(R.color.textColorSuccess))
                }
                // This one literal gets the default-password error. resetRequirementHints then
                // turns all three hints back to neutral dots, overwriting the ticks and crosses
                // just set.
                if (inputText == "*imtech*") {
                    val errorMessage = getString(R.string.change_password_as_default_password_error)
                    mBinding.ceRfNewPassword.setErrorMessage(errorMessage)
                    resetRequirementHints()
                    isValid = false
                }
                // Any failed rule marks the field, clears and disables the confirm field, and
                // disables the send button, since true means confirmation is still pending.
                if (!isValid) {
                    mBinding.ceRfNewPassword.setBackground(R.drawable.edittext_error_background)
                    mBinding.tvRfConfirmPasswordInfo.setTextColor(requireActivity().getColor(R.color.textColorSecondaryDark))
                    mBinding.ceRfConfirmPassword.clearText()
                    mBinding.ceRfConfirmPassword.setEnabledStyle(false)
                    setButtonEnabled(true)
                } else {
                    // The password passed every rule. When the confirm field already has text, the
                    // send button is enabled only if the two texts are equal.
                    if (!TextUtils.isEmpty(mBinding.ceRfConfirmPassword.editTextText)) {
                        mBinding.ceRfNewPassword.setBackground(R.drawable.custom_border_dark)
                        if (mBinding.ceRfConfirmPassword.editTextText.equals(inputText)) {
                            mBinding.ceRfConfirmPassword.clearErrorMessage()
                            mBinding.ceRfConfirmPassword.setBackground(R.drawable.custom_border)
                            mBinding.tvRfConfirmPasswordInfo.setTextColor(requireActivity().getColor(R.color.textColorPrimary))
                            mBinding.ceRfConfirmPassword.setEnabledStyle(true)
                            setButtonEnabled(false)
                        } else {
                            val errorMessage = getString(R.string.password_match_error)
                            mBinding.ceRfConfirmPassword.setErrorMessageWithOutFocus(errorMessage)
                            mBinding.ceRfConfirmPassword.setBackground(R.drawable.edittext_error_background)
                            setButtonEnabled(true)
                        }
                    } else {
                        // The password is valid but the confirm field is empty: the confirm field
                        // is enabled for input and the button state is left as it was.
                        mBinding.ceRfNewPassword.clearErrorMessage()
                        mBinding.ceRfNewPassword.setBackground(R.drawable.custom_border_dark)
                        mBinding.tvRfConfirmPasswordInfo.setTextColor(requireActivity().getColor(R.color.textColorPrimary))
                        mBinding.ceRfConfirmPassword.setEnabledStyle(true)
                    }
                }
            } else {
                // An emptied new-password field resets the hints and stored text. The confirm
                // field and button are left untouched.
                resetRequirementHints()
                mRfViewModel.newPassword = ""
                mBinding.ceRfNewPassword.clearErrorMessage()
                mBinding.ceRfNewPassword.setBackground(R.drawable.custom_border_dark)
            }
        } else {
            if (!TextUtils.isEmpty(inputText)) {
                mRfViewModel.confirmPassword = inputText!!
                // Only equality with the new-password field's current text is checked here; the
                // length, sequence and space rules run only in the new-password branch.
                if (mBinding.ceRfNewPassword.etInputField.text.toString() == inputText) {
                    mBinding.ceRfConfirmPassword.clearErrorMessage()
                    mBinding.ceRfConfirmPassword.setBackground(R.drawable.custom_border_dark)
                    setButtonEnabled(false)
                } else {
                    mBinding.ceRfConfirmPassword.setEnabledStyle(true)
                    mBinding.tvRfConfirmPasswordInfo.setTextColor(requireActivity().getColor(R.color.textColorPrimary))
                    mBinding.ceRfConfirmPassword.setBackground(R.drawable.edittext_error_background)
                    val errorMessage = getString(R.string.password_match_error)
                    mBinding.ceRfConfirmPassword.setErrorMessage(errorMessage)
                    setButtonEnabled(true)
                }
            } else {
                // An emptied confirm field stays enabled only while the new password is 4 to 8
                // characters long. For example, a new password of "abc" disables it. The button is
                // not changed.
                mRfViewModel.confirmPassword = ""
                mBinding.ceRfConfirmPassword.clearErrorMessage()
                var disablePasswordField = true
                if (!TextUtils.isEmpty(mBinding.ceRfNewPassword.editTextText)) {
                    if (mBinding.ceRfNewPassword.editTextText.length in (4..8)) {
                        disablePasswordField = false
                    }
                }
                if (disablePasswordField) {
                    mBinding.ceRfConfirmPassword.setEnabledStyle(false)
                }
            }
        }
    }

    /**
     * SEND_DEFAULT, SEND_NEW and CLEAR_NEW are the success codes. Every other code hides the
     * status text and shows a failure snackbar, and CONN_FAIL also disables the new-password
     * input.
     */
    private fun trackKeyState(code: Int) {
        when (code) {
            KeyState.SEND_DEFAULT.value -> {
                showSuccessSnackBar(true)
            }
            KeyState.SEND_NEW.value -> {
                showSuccessSnackBar()
            }
            KeyState.CLEAR_NEW.value -> {
                showSuccessSnackBar(true)
            }
            else -> {
                hide(mBinding.tvRfKeyStatus)
                val message = when (code) {
                    KeyState.CONN_FAIL.value -> {
                        getString(R.string.settings_error_check_pim_connection)
                    }
                    KeyState.CLEAR_OLD.value -> {
                        getString(R.string.failed_to_send_default_key)
                    }
                    KeyState.SEND_OLD.value, KeyState.SEND_NEW_FAIL.value -> {
                        getString(R.string.failed_to_send_new_key)
                    }
                    else -> {
                        // Codes not matched above get the same default-key failure text as
                        // CLEAR_OLD.
                        getString(R.string.failed_to_send_default_key)
                    }
                }
                SnackbarStyler.showSnackbarMessage(mBinding.root, message, Snackbar.LENGTH_LONG)
                if (code == KeyState.CONN_FAIL.value)
                    mBinding.ceRfNewPassword.etInputField.isEnabled = false
            }
        }
    }

    /**
     * Branches are tried in order. For example, with the argument true, isKeyCleared true and
     * isKeyCleanedAlready false, the clear-success text is chosen; with isKeyCleanedAlready true
     * it falls to the regenerate-success text. Without the argument, the view model's generated
     * flags choose between the send-success text and the formatted "already" text.
     */
    private fun showSuccessSnackBar(sendDefaultKeyOrClear: Boolean = false) {
        val message = when {
            sendDefaultKeyOrClear && mRfViewModel.isKeyCleared && !mRfViewModel.isKeyCleanedAlready -> {
                getString(R.string.rf_key_clear_success)
            }
            sendDefaultKeyOrClear -> {
                getString(R.string.rf_key_regenerate_success)
            }
            mRfViewModel.isKeyGenerated && !mRfViewModel.isKeyAlreadyGenerated -> {
                getString(R.string.rf_key_send_success)
            }
            else -> {
                // Passes the status text currently displayed as the format argument of the string
                // resource.
                String.format(getString(R.string.rf_key_regenerate_already), mBinding.tvRfKeyStatus.text)
            }
        }
        SnackbarStyler.showSnackbarMessage(mBinding.root, message, Snackbar.LENGTH_LONG)
    }

    /**
     * Focus is cleared and the keyboard hidden only when this field's input has focus; otherwise
     * nothing happens.
     */
    fun hideKeyboard(it: CustomEditTextLayout) {
        val view = it.etInputField
        if (view.hasFocus()) {
            view.clearFocus()
            KeyboardUtils.hideSoftInput(view)
        }
    }

    /**
     * The parameter is inverted from the method name: true disables the button and greys it, and
     * false enables it with the primary colour.
     */
    fun setButtonEnabled(isConfirmationPending: Boolean) {
        if (isConfirmationPending) {
            mBinding.btnRfKeyManage.isEnabled = false
            mBinding.btnRfKeyManage.background = requireActivity().getDrawable(R.drawable.grey_button_background)
            mBinding.btnRfKeyManage.setTextColor(requireActivity().getColor(R.color.textColorSecondaryDark))
        } else {
            mBinding.btnRfKeyManage.isEnabled = true
            mBinding.btnRfKeyManage.background = requireActivity().getDrawable(R.drawable.clickable_button_background)
            mBinding.btnRfKeyManage.setTextColor(requireActivity().getColor(R.color.colorPrimary))
        }
    }

    fun resetRequirementHints() {
        mBinding.passwordHintLayout.ivCharacterIssueHint.setImageResource(R.drawable.dot)
        mBinding.passwordHintLayout.tvCharacterIssueHint.setTextColor(requireActivity().getColor(R.color.textColorPrimaryLight))
        mBinding.passwordHintLayout.ivSequentialIssueHint.setImageResource(R.drawable.dot)
        mBinding.passwordHintLayout.tvSequentialIssueHint.setTextColor(requireActivity().getColor(R.color.textColorPrimaryLight))
        mBinding.passwordHintLayout.ivSpacesIssueHint.setImageResource(R.drawable.dot)
        mBinding.passwordHintLayout.tvSpacesIssueHint.setTextColor(requireActivity().getColor(R.color.textColorPrimaryLight))
    }

    /**
     * Builds the new-key form on the shared layout. When the argument is true, a Cancel link leads
     * back to the clear form; when false, that link is hidden.
     */
    fun showNewKeyForm(showUseDefaultKey: Boolean) {
        mBinding.tvRfKeyStatus.text = mRfViewModel.keyStatus.value
        show(mBinding.tvRfSendNewKey)
        show(mBinding.tvRfKeyInfo)
        // Fixed character range of the info text shown in bold
        mBinding.tvRfKeyInfo.text = getString(R.string.rf_key_send_info).spannable
            .bold(from = 45, to = 52)
        // Changes the margins on the existing params, then assigns them back so the view lays
        // itself out again with the new values.
        mBinding.tvRfKeyInfo.apply {
            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = this@RfKeyManageFragment.resources.getDimension(R.dimen.margin_ten).toInt()
                bottomMargin = ZERO
            }.let {
                layoutParams = it
            }
        }
        show(mBinding.tvRfNewPasswordInfo)
        show(mBinding.ceRfNewPassword)
        mBinding.ceRfNewPassword.setHintText(getString(R.string.sus_pass_new_hint))
        mBinding.ceRfNewPassword.setTextChangeListener(this)

        show(mBinding.passwordHintLayout.root)
        show(mBinding.tvRfConfirmPasswordInfo)
        mBinding.tvRfConfirmPasswordInfo.setTextColor(requireActivity().getColor(R.color.textColorSecondaryDark))
        show(mBinding.ceRfConfirmPassword)
        mBinding.ceRfConfirmPassword.setHintText(getString(R.string.sus_pass_confirm_hint))
        mBinding.ceRfConfirmPassword.setTextChangeListener(this)
        // Removes any focus listener on the confirm input.
        mBinding.ceRfConfirmPassword.etInputField.onFocusChangeListener = null

        show(mBinding.btnRfKeyManage)
        mBinding.btnRfKeyManage.text = getString(R.string.rf_key_send_btn)
        // Sending starts disabled and is enabled only by the matching logic in onTextUpdated.
        setButtonEnabled(true)
        mBinding.btnRfKeyManage.setOnClickListener(SendKeyClickListener(this))

        if (showUseDefaultKey) {
            show(mBinding.tvRfKeyManage)
            mBinding.tvRfKeyManage.text = getString(R.string.cancel)
            mBinding.tvRfKeyManage.setOnClickListener(CancelClickListener(this))
        } else {
            hide(mBinding.tvRfKeyManage)
        }

        mBinding.ceRfNewPassword.etInputField.apply {
            // Restores text kept in the view model, such as across a theme change, and moves the
            // cursor to the end of it.
            setText(mRfViewModel.newPassword)
            setSelection(text.length)
        }
        mBinding.ceRfConfirmPassword.etInputField.apply {
            setText(mRfViewModel.confirmPassword)
            setSelection(text.length)
        }
    }

    /**
     * Builds the clear-key form. It hides the password views and empties both inputs and both
     * stored passwords so nothing typed carries over. The clear button is enabled immediately, and
     * the secondary link switches to the new-key form with Cancel shown.
     */
    fun showClearKeyForm() {
        mBinding.tvRfKeyStatus.text = mRfViewModel.keyStatus.value
        mBinding.tvRfSendNewKey.visibility = View.GONE
        show(mBinding.tvRfKeyInfo)
        mBinding.tvRfKeyInfo.text = getString(R.string.rf_key_clear_out_info)
        mBinding.tvRfKeyInfo.apply {
            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = this@RfKeyManageFragment.resources.getDimension(R.dimen.margin_thirty).toInt()
                bottomMargin = this@RfKeyManageFragment.resources.getDimension(R.dimen.margin_thirty).toInt()
            }.let {
                layoutParams = it
            }
        }
        mBinding.tvRfNewPasswordInfo.visibility = View.GONE
        mBinding.ceRfNewPassword.visibility = View.GONE
        hideKeyboard(mBinding.ceRfNewPassword)
        hideKeyboard(mBinding.ceRfConfirmPassword)
        mBinding.ceRfNewPassword.etInputField.text.clear()
        mRfViewModel.newPassword = ""
        mRfViewModel.confirmPassword = ""
        mBinding.ceRfConfirmPassword.etInputField.text.clear()
        mBinding.tvRfConfirmPasswordInfo.visibility = View.GONE
        mBinding.ceRfConfirmPassword.visibility = View.GONE
        mBinding.passwordHintLayout.root.visibility = View.GONE

        mBinding.btnRfKeyManage.visibility = View.VISIBLE
        mBinding.btnRfKeyManage.text = getString(R.string.rf_key_clear_btn)
        setButtonEnabled(false)
        mBinding.btnRfKeyManage.setOnClickListener(ClearKeyClickListener(this))

        mBinding.tvRfKeyManage.visibility = View.VISIBLE
        mBinding.tvRfKeyManage.text = getString(R.string.rf_key_regenerate_btn)
        mBinding.tvRfKeyManage.setOnClickListener(RegenerateKeyClickListener(this))
    }

    private fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    private fun hide(view: View) {
        view.visibility = View.GONE
    }

    /**
     * Opens the new-key form in its variant with a Cancel link.
     */
    private class RegenerateKeyClickListener(val context: RfKeyManageFragment) : View.OnClickListener {

        override fun onClick(v: View?) {
            context.showNewKeyForm(true)
        }
    }

    private class CancelClickListener(val context: RfKeyManageFragment) : View.OnClickListener {

        override fun onClick(v: View?) {
            context.showClearKeyForm()
        }
    }

    /**
     * Each click resets exactly one flag. isKeyGenerated is reset when it is true and
     * isKeyAlreadyGenerated is false; otherwise isKeyAlreadyGenerated is reset. The clear is then
     * dispatched.
     */
    private class ClearKeyClickListener(val context: RfKeyManageFragment) : View.OnClickListener {

        @Suppress("UNUSED_PARAMETER")
        override fun onClick(v: View?) {
            context.apply {
                if (mRfViewModel.isKeyGenerated && !mRfViewModel.isKeyAlreadyGenerated) {
                    mRfViewModel.isKeyGenerated = false
                } else {
                    mRfViewModel.isKeyAlreadyGenerated = false
                }
                mRfViewModel.dispatch(RfKeyViewModel.States.STATE_KEY_CLEAR)
            }
        }
    }

    /**
     * Mirrors the clear listener with the cleared flags: isKeyCleared is reset when it is true and
     * isKeyCleanedAlready is false, otherwise isKeyCleanedAlready is reset. Both keyboards are
     * then hidden and the send is dispatched.
     */
    private class SendKeyClickListener(val context: RfKeyManageFragment) : View.OnClickListener {

        override fun onClick(v: View?) {
            context.apply {
                if (mRfViewModel.isKeyCleared && !mRfViewModel.isKeyCleanedAlready) {
                    mRfViewModel.isKeyCleared = false
                } else {
                    mRfViewModel.isKeyCleanedAlready = false
                }
                hideKeyboard(mBinding.ceRfNewPassword)
                hideKeyboard(mBinding.ceRfConfirmPassword)
                mRfViewModel.dispatch(RfKeyViewModel.States.STATE_KEY_SEND)
            }
        }
    }

    fun showAlertDialog(tag: String, message: String) {
        // Arguments are saved before anything else so onCreateView can reshow the dialog after
        // recreation. They stay saved even when no dialog is shown below.
        mRfViewModel.dialogArgs = listOf(tag, message).toTypedArray()

        val fragmentTag = if (tag == "Clear existing key") {
            "Clear existing key"
        } else {
            null
        }

        // A dialog already added under "FRAGMENT_TAG" blocks a second one, so the newer request is
        // dropped, although its arguments were saved above.
        val fragment: AlertDialogFragment? = baseActivity.supportFragmentManager.findFragmentByTag("FRAGMENT_TAG") as? AlertDialogFragment
        if (fragment == null || !fragment.isAdded) {
            val dialogFragment: AlertDialogFragment
            try {
                dialogFragment = AlertDialogFragment()
            } catch (e: Exception) {
                return
            }
            // The "error popup" tag selects type 1001; every other tag selects 1002.
            val type = if (tag == "error popup") {
                1001
            } else {
                1002
            }
            dialogFragment.setupDialog(message, type, fragmentTag)
            dialogFragment.dialogListener = DialogClickListener(this, tag)

            // Shown under "FRAGMENT_TAG", the same tag that the lookups in the listeners and in
            // dismissDialogs use.
            activity?.supportFragmentManager?.let { dialogFragment.show(it, "FRAGMENT_TAG") }
        }
    }

    /**
     * Positive branches are checked in order: the "error popup" tag, then the "Clear existing key"
     * fragment tag, then the "Save Changes" tag. Any other tag does nothing on a positive click.
     */
    private class DialogClickListener(val context: RfKeyManageFragment, val tag: String) : AlertDialogFragment.Listener {

        override fun onPositiveButtonClicked(fragmentTag: String?) {
            when {
                tag == "error popup" -> {
                    context.apply {
                        mRfViewModel.apply {
                            dialogArgs = null
                            dispatch(RfKeyViewModel.States.STATE_KEY_RESET)
                        }
                    }
                }

                fragmentTag == "Clear existing key" -> {
                    context.apply {
                        mRfViewModel.apply {
                            keySent = false
                            dialogArgs = null
                        }
                        // Passes the positive button to DialogClickListener2 with the same tag.
                        DialogClickListener2(this, "Clear existing key").onClick(null, DialogInterface.BUTTON_POSITIVE)
                    }
                }
                tag == "Save Changes" -> {
                    context.apply {
                        val fragment: AlertDialogFragment? = baseActivity.supportFragmentManager.findFragmentByTag("FRAGMENT_TAG") as? AlertDialogFragment
                        fragment?.dismiss()
                        mRfViewModel.apply {
                            newPassword = ""
                            confirmPassword = ""
                            dialogArgs = null
                            dispatch(RfKeyViewModel.States.STATE_KEY_RESET)
                        }
                        // The prompt asks to leave and discard the typed key, so the screen closes.
                        parentFragmentManager.popBackStack()
                    }
                }
            }
        }

        /**
         * Any negative click closes the alert and drops the saved arguments, so it is not reshown
         * after recreation.
         */
        override fun onNegativeButtonClicked(fragmentTag: String?) {
            val fragment: AlertDialogFragment? = context.baseActivity.supportFragmentManager.findFragmentByTag("FRAGMENT_TAG") as? AlertDialogFragment
            fragment?.dismiss()
            context.mRfViewModel.dialogArgs = null
        }
    }

    /**
     * A fragment found under "progress_dialog" but not added is reused instead of being replaced
     * by a new one; an added one means the dialog is already up.
     */
    fun showProgressDialog() {
        val fragment: ProgressDialogFragment? = baseActivity.supportFragmentManager.findFragmentByTag("progress_dialog") as? ProgressDialogFragment
        if (fragment == null || !fragment.isAdded) {
            val progressDialogFragment = if (fragment != null) {
                fragment
            } else {
                ProgressDialogFragment()
            }
            val bundle = Bundle().apply {
                putBoolean("IS_SHOW_CUSTOM_DIALOG", true)
            }
            progressDialogFragment.arguments = bundle
            progressDialogFragment.setMessage("")
            progressDialogFragment.show(baseActivity.supportFragmentManager, "progress_dialog")
        }
    }

    /**
     * Closes the alert first, forgetting its saved arguments, and then the progress dialog.
     */
    fun dismissDialogs() {
        val fragment: AlertDialogFragment? = baseActivity.supportFragmentManager.findFragmentByTag("FRAGMENT_TAG") as? AlertDialogFragment
        if (fragment != null) {
            fragment.dismiss()
            mRfViewModel.dialogArgs = null
        }

        val tag: ProgressDialogFragment? = baseActivity.supportFragmentManager.findFragmentByTag("progress_dialog") as? ProgressDialogFragment
        if (tag != null) {
            if (tag.isAdded) {
                // dismissAllowingStateLoss does not throw when the activity state has already been
                // saved.
                tag.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Adapts a plain function to LiveData's Observer so a method reference can be registered.
     */
    private class KeyStateObserver(val handler: (Int) -> Unit) : Observer<Int> {

        override fun onChanged(value: Int) {
            handler(value)
        }
    }

    /**
     * Each read wraps the text in a new SpannableStringBuilder, so spans added to it do not touch
     * the source string.
     */
    private val CharSequence.spannable: Spannable get() = SpannableStringBuilder(this)

    private fun Spannable.bold(from: Int, to: Int): Spannable {
        // setSpan throws if the end offset is past the text length. The inclusive flags also make
        // text inserted at either edge bold.
        setSpan(StyleSpan(Typeface.BOLD), from, to, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return this
    }

    private class KeyStatusObserver(val handler: (CharSequence?) -> Unit) : Observer<CharSequence?> {
        override fun onChanged(t: CharSequence?) {
            handler(t)
        }
    }

    companion object {
        const val ZERO = 0

        @JvmStatic
        fun logAnalyticsEvent(context: RfKeyManageFragment, operation: String, isSuccess: Boolean, failureError: String?) {
            val analyticsLogger = AnalyticsLogger2(context.requireContext())
            val roleType: String = PimUtils.getSessionLabel(AppHolder.getInstance().tigershark)
            val analyticsResult = context.getString(if (isSuccess) R.string.analytics_success else R.string.analytics_failure)
            val analyticsParams = ArrayList<Pair<String, String>>().apply {
                add(Pair(operation, analyticsResult))
                add(Pair(analyticsLogger.appContext.getString(R.string.analytics_user_role), roleType))
                failureError?.let {
                    val operationFailure: String
                    when (operation) {
                        analyticsLogger.appContext.getString(R.string.analytics_rf_key_gen) -> {
                            operationFailure = analyticsLogger.appContext.getString(R.string.analytics_rf_key_gen_fail)
                        }
                        analyticsLogger.appContext.getString(R.string.analytics_rf_key_regen) -> {
                            operationFailure = analyticsLogger.appContext.getString(R.string.analytics_rf_key_regen_fail)
                        }
                        else -> {
                            operationFailure = analyticsLogger.appContext.getString(R.string.analytics_rf_key_clear_fail)
                        }
                    }
                    add(Pair(operationFailure, failureError))
                }
            }
            // All entries are logged under the single RF key event name, however many pairs were
            // added.
            analyticsLogger.logInfo(AnalyticsKeys.getString(R.string.analytics_rf_key), analyticsParams)
        }
    }
}
