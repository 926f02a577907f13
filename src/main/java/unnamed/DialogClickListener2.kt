package unnamed

import android.content.DialogInterface
import com.telmetia.tigershark.Tigershark

/**
 * Dialog click listener for the RF key management pop-ups.
 */
internal class DialogClickListener2
/**
 * Constructor
 * @param owner the Fragment instance that has called this object
 * @param popUpSelection the pop-up selection that triggered this dialog to appear
 */
(
        private val owner: RfKeyManageFragment,
        private val popUpSelection: String) : DialogInterface.OnClickListener {

    /**
     * Called when the dialog is clicked
     * @param dialog the dialog reference
     * @param which id of the button clicked
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Clicks that arrive while the fragment is not resumed are ignored.
        if (owner.isResumed) {
            // The selection must match one of these strings exactly, and only the positive button
            // acts on it.
            if (popUpSelection == "Clear existing key" && which == DialogInterface.BUTTON_POSITIVE) {
                // The completion callback is assigned before the erase service is requested.
                owner.completionCallback = RfKeyCompletionCallback(owner)
                val app = owner.requireActivity().application as Tigershark
                app.deviceManager.getServiceForName("ERASE_RF_KEY_SERVICE", EraseRfKeyServiceCallback(owner))
                owner.dismissDialogs()
                owner.showProgressDialog()
            } else if (popUpSelection == "Save Changes" && which == DialogInterface.BUTTON_POSITIVE) {
                owner.mBinding.ceRfNewPassword.etInputField.text.clear()
                owner.mBinding.ceRfConfirmPassword.etInputField.text.clear()
                val activity = owner.activity
                activity?.supportFragmentManager?.popBackStack()
            } else if (popUpSelection == "Cancel Changes" && which == DialogInterface.BUTTON_POSITIVE) {
                owner.showClearKeyForm()
            }else {
                owner.dismissDialogs()
            }
        }
    }
}
