package unnamed

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.telmetia.tigershark.R
import com.telmetia.tigershark.activity.BaseFragmentActivity
import com.telmetia.tigershark.activity.MainActivity
import com.telmetia.tigershark.model.functional.parser.DeviceTemplateWriter
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager
import com.google.android.material.snackbar.Snackbar
import java.io.File
import java.io.IOException

/**
 * Fragment to handle exporting the properties file
 */
class ExportFragment : BaseFragment2(), View.OnClickListener, TextWatcher, BackHandler, TextView.OnEditorActionListener {
    /**
     * Folder to save the exported files
     */
    private val exportDirectory = AppFiles.getDirectory()

    /**
     * Properties to be exported
     */
    private lateinit var mProperties: DevicePropertiesManager

    /**
     * TextView to display error messages regarding the export filename.
     */
    private lateinit var mErrorTextView: TextView

    /**
     * Button to confirm the filename.
     */
    private lateinit var mButton: Button

    /**
     * EditText for the filename.
     */
    private lateinit var mEdTextView: EditText

    /**
     * Used for reporting analytics events.
     */
    private val analytics = ExportAnalytics(AppHolder.getInstance().application.baseContext)

    /**
     * Listens for events from dialogs and takes action as appropriate
     */
    private val dialogListener = ExportDialogListener(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_export, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If arguments are missing, mProperties stays uninitialized and exportProperties will
            // throw when it reads it.
            mProperties = it.getSerializable(PROPERTIES_KEY) as DevicePropertiesManager
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        PimConfigurationFragment.setStateFlag(false)
        // The activity may already be gone here, and hideKeyboard allows for that.
        hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mEdTextView = view.findViewById(R.id.edittext_filename)
        mEdTextView.addTextChangedListener(this)
        mEdTextView.setOnEditorActionListener(this)
        mErrorTextView = view.findViewById(R.id.textview_error)
        mButton = view.findViewById(R.id.button_ok)
        mButton.setOnClickListener(this)

        (baseActivity as MainActivity).setBackNavigationMode(true)
    }

    override fun onResume() {
        super.onResume()

        val activity = activity as BaseFragmentActivity
        val supportActionBar = activity.supportActionBar
        supportActionBar?.setTitle(getString(R.string.action_export))
    }

    /**
     * Checks whether the export file already exists.
     */
    override fun afterTextChanged(s: Editable?) {

        //Trim whitespace from filename to mimic what happens in export
        val trimmedFilename = s.toString().trim()
        //Disable the Ok button if nothing was typed in
        mButton.isEnabled = !trimmedFilename.isEmpty()
        // An empty name clears any error state. The Ok button was disabled just above.
        if (trimmedFilename.isEmpty()) {
            mErrorTextView.visibility = View.INVISIBLE
            mEdTextView.setBackgroundResource(R.drawable.edittext_background)
            return
        }

        // The extension is added so the duplicate check tests the same name exportProperties
        // writes, for example "lock1" is checked as "lock1.dtf".
        val filename = "$trimmedFilename.dtf"
        val validChars: Boolean
        val exportDuplicate: Boolean
        // Throws if the export directory is null.
        val file = File(exportDirectory!!.path + File.separator + filename)

        //Characters that are not allowed in a filename.
        if (trimmedFilename.contains("\\") || trimmedFilename.contains("/")
                || trimmedFilename.contains(":") || trimmedFilename.contains("*")
                || trimmedFilename.contains("?") || trimmedFilename.contains("\"")
                || trimmedFilename.contains("<") || trimmedFilename.contains(">")
                || trimmedFilename.contains("|")) {
            // Invalid characters take precedence, so an existing file with that name is not
            // reported.
            validChars = false
            exportDuplicate = false
            mErrorTextView.text = getString(R.string.IDS_STRING_INVALID_EXPORT_FILE_NAME)
        } else if (file.exists()) {
            validChars = true
            exportDuplicate = true
            mErrorTextView.text = getString(R.string.filename_already_exists)
        } else {
            validChars = true
            exportDuplicate = false
            mErrorTextView.text = ""
        }

        // Ok stays enabled only when the name is valid and not already taken. Otherwise the error
        // is shown.
        if (validChars && !exportDuplicate) {
            mButton.isEnabled = true
            mErrorTextView.visibility = View.INVISIBLE
            mEdTextView.setBackgroundResource(R.drawable.edittext_background)
        } else {
            mButton.isEnabled = false
            mErrorTextView.visibility = View.VISIBLE
            mEdTextView.setBackgroundResource(R.drawable.edittext_error_background)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun onClick(view: View?) {
        exportProperties()
    }

    /**
     * Displays a prompt to check if the user really wants to navigate away when the back button
     * is pressed.
     */
    override fun onBackPressed(): Boolean {
        //If the filename field in not empty, then show a prompt asking if the user really wants to navigate away.
        val filename = mEdTextView.text.toString().trim()
        // A non-empty name shows a confirmation and consumes the back press. An empty name returns
        // false and leaves back handling to the caller.
        if (!TextUtils.isEmpty(filename)) {
            showErrorDialog(1002,
                    getString(R.string.update_properties_confirm_exit), dialogListener)
        } else {
            return false
        }

        return true
    }

    /**
     * Exports the properties as a .dtf file.
     */
    private fun exportProperties() {
        //trim white space from filename
        val filename = mEdTextView.text.toString().trim() + ".dtf"
        // Name validation is not repeated here. Both callers go through the Ok button, which
        // afterTextChanged enables only for a valid, unused name.
        val file = File(exportDirectory, filename)
        val modelName = PimUtils.getModelName()
        val credType = PimUtils.getCredentialTypeName(AppHolder.getInstance().tigershark.baseContext)
        val sessionLabel = PimUtils.getSessionLabel(AppHolder.getInstance().tigershark)
        try {
            val writer = DeviceTemplateWriter(mProperties, AppHolder.getInstance().tigershark!!.deviceInfo)
            var workstationString = String.format("SUS " + PimUtils.getAppVersionName(activity))
            writer.writeDeviceTemplate(file, workstationString)
            val successMessage = getString(R.string.snackbar_message_properties_exported_successfully)
            SnackbarStyler.showSnackbarMessage(requireView(), successMessage, Snackbar.LENGTH_SHORT)
            hideKeyboard()
            // Success is logged only after the template has been written and the message shown.
            analytics.logExport(modelName, credType, true, sessionLabel)
            baseActivity.supportFragmentManager.popBackStack()
        } catch (ex_: IOException) {
            // Both failure types are handled the same way: hide the keyboard, show the failure
            // dialog and log a failed export.
            hideKeyboard()
            showErrorDialog(1001, getString(R.string.IDS_STRING_DTF_EXPORT_FAILURE), null)
            analytics.logExport(modelName, credType, false, sessionLabel)
        } catch (ex_: DeviceTemplateException) {
            hideKeyboard()
            showErrorDialog(1001, getString(R.string.IDS_STRING_DTF_EXPORT_FAILURE), null)
            analytics.logExport(modelName, credType, false, sessionLabel)
        }
    }

    /**
     * Handles the event when the user clicks the Go/Enter on the keyboard to export the file.
     */
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the Done action is handled. It is consumed whether or not the export runs, and
        // other actions return false.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (mButton.isEnabled) {
                exportProperties()
            } else {
                hideKeyboard()
            }
            return true
        }

        return false
    }

    /**
     * Hides the soft keyboard if it is showing.
     */
    private fun hideKeyboard() {
        // With no focused view or no activity, there is nothing to hide.
        val view = activity?.currentFocus
        if (view != null) {
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    companion object {

        const val MODE_DEFAULT = 0

        /**
         * Bundle key for the property object to be exported.
         */
        const val PROPERTIES_KEY = "DeviceProperties"
    }
}
