/*
 * Bottom sheet offering to sort files by name or by last-modified date. A tap forwards the row's
 * text to the listener and dismisses the sheet. On opening, a sort icon marks the row that matches
 * the saved "sort_by" preference.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.telmetia.tigershark.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class FileMenuBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {

    interface OnItemClickListener {
        fun onItemClick(item: String)
    }

    /**
     * Must be assigned before a row is tapped, or the lateinit access throws.
     */
    lateinit var mMenuItemClickListener: OnItemClickListener

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onClick(v: View?) {
        val item = (v as TextView).text.toString()
        // The listener receives the visible label, so it must compare against the same strings.
        mMenuItemClickListener.onItemClick(item)
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.local_files_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val filenameTextview: TextView = view.findViewById(R.id.textview_filename)
        val lastmodifiedTextview: TextView = view.findViewById(R.id.textview_lastmodified)
        filenameTextview.setOnClickListener(this)
        lastmodifiedTextview.setOnClickListener(this)
        val item = Prefs.getString2("sort_by")

        val sortIcon = resources.getDrawable(R.drawable.file_menu)

        // Any other saved value, or none, puts the icon on the filename row.
        if (item == getString(R.string.menu_last_modified)) {
            lastmodifiedTextview.setCompoundDrawablesWithIntrinsicBounds(null, null, sortIcon, null)
        } else {
            filenameTextview.setCompoundDrawablesWithIntrinsicBounds(null, null, sortIcon, null)
        }

    }
}
