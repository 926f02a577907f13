/*
 * Bottom sheet with export and import rows; a tap sets the listener fragment's current action and
 * then routes it. Import is refused with a logged not-coupled message unless coupling is hidden.
 * Otherwise, unsaved property changes bring up a discard dialog before anything opens. The sheet
 * dismisses itself after every tap.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.telmetia.tigershark.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ExportImportBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {

    interface OnMenuItemClickListener

    lateinit var mMenuItemClickListener: OnMenuItemClickListener

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onClick(v: View?) {
        val item = (v as TextView).text.toString()
        mMenuItemClickListener?.let { it ->
            (it as DevicePropertiesBaseFragment).currentAction = item
            if (PimConfigurationFragment.stateFlag) {
                PimConfigurationFragment.stateFlag = false
            }
            if (!it.isNonCouplingHidden && TextUtils.equals(it.currentAction, it.getString(R.string.action_import))) {
                // The flag is true only while the failure is logged and the visible fragment
                // refreshes, so code run during that refresh sees it set.
                PimConfigurationFragment.stateFlag = true
                it.logImportFailure(it.getString(R.string.IDS_STRING_LOCK_NOT_COUPLED), it.isSpecialScreen)
                it.refreshVisibleFragment()
                PimConfigurationFragment.stateFlag = false
            } else {
                if (DevicePropertiesBaseFragment.devicePropertiesManager?.hasChanges() == true) {
                    it.apply {
                        // Pending changes are confirmed first, and the answer goes to
                        // dialogListener.
                        showMessageDialog(1002, getString(R.string.dialog_message_discard_changes), null, dialogListener)
                    }
                } else {
                    it.openExportOrDeviceInfo()
                }
            }
        }
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val exportTextview: TextView = view.findViewById(R.id.textview_export)
        val importTextview: TextView = view.findViewById(R.id.textview_import)
        // Both rows share onClick, which tells them apart only by their text.
        exportTextview.setOnClickListener(this)
        importTextview.setOnClickListener(this)
    }
}
