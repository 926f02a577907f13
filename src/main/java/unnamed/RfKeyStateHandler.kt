/*
 * Reacts to each RF key view model state by driving the owning fragment: it updates the shown key
 * status, starts the send-key service, opens the new-key form or shows confirm dialogs. Null or
 * unlisted states do nothing.
 */
package unnamed

import android.text.TextUtils
import com.telmetia.tigershark.R
import com.telmetia.tigershark.Tigershark
import kotlin.Unit

internal class RfKeyStateHandler(
    private val owner: RfKeyManageFragment
) : ResultFunction<RfKeyViewModel.States?, Unit> {

    override fun invoke(state: RfKeyViewModel.States?) {
        when (state) {
            RfKeyViewModel.States.STATE_STATUS_RETRIEVE -> {
                // A missing property or value falls back to the cleared-key text, and a non-String
                // value makes the cast throw.
                AppHolder.instance.tigershark.deviceInfo.getDeviceProperty("PROP_RF_KEY_STATUS")?.getValue<java.io.Serializable>()?.let {
                        owner.mRfViewModel.keyStatus.value = it as String
                    } ?: run {
                        owner.mRfViewModel.keyStatus.value = owner.getString(R.string.rf_key_cleared)
                    }
            }
            RfKeyViewModel.States.STATE_KEY_SEND -> {
                // The completion callback is assigned before the service is requested, and the
                // progress dialog is shown last.
                owner.completionCallback = RfKeyCompletionCallback(owner)
                val tigershark = owner.requireActivity().application as Tigershark
                tigershark.deviceManager.getServiceForName("SEND_RF_KEY_SERVICE",
                        SendRfKeyServiceCallback(owner)
                )
                owner.showProgressDialog()
            }
            RfKeyViewModel.States.STATE_KEY_REGENERATE -> {
                owner.mRfViewModel.isDirty = true
                owner.showNewKeyForm(true)
            }
            RfKeyViewModel.States.STATE_KEY_CLEAR -> {
                val title = owner.getString(R.string.rf_key_clear_out_alert)
                owner.showAlertDialog("Clear existing key", title)
            }
            RfKeyViewModel.States.STATE_KEY_CANCEL -> {
                val binding = owner.mBinding
                // Only when both password fields are empty does cancel close the keyboard and
                // return to the clear-key form, while text in either one asks for confirmation
                // first.
                if (TextUtils.isEmpty(binding.ceRfNewPassword.editTextText)) {
                    if (TextUtils.isEmpty(binding.ceRfConfirmPassword.editTextText)) {
                        KeyboardUtils.hideKeyboard(binding.ceRfNewPassword)
                        owner.showClearKeyForm()
                    } else {
                        owner.showAlertDialog("Cancel Changes", owner.getString(R.string.update_properties_confirm_exit))
                    }
                } else {
                    owner.showAlertDialog("Cancel Changes", owner.getString(R.string.update_properties_confirm_exit))
                }
                // Reset on every cancel path, including when only a confirm dialog is shown.
                owner.mRfViewModel.isDirty = false
            }
            else -> Unit
        }
    }
}
