/*
 * Shows a searchable list of doors and raises confirmation dialogs before a lock is programmed.
 * onCreateView builds the binding by hand. It reads the "isProgrammed" argument to choose the
 * checked or unchecked door list from an activity-scoped list view model, and it observes lock
 * state from a shared program-lock view model. Each list delivery resets the search field,
 * installs a new text watcher and rebuilds the adapter. A disconnect, or a connected lock whose
 * controller reports no device info, dismisses open dialogs and resets the lock state; onPause
 * marks a connected lock as running in the background.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.telmetia.tigershark.R
import com.telmetia.tigershark.activity.MainActivity
import com.telmetia.tigershark.model.service.DeviceInfo
import com.telmetia.tigershark.model.service.nigel.NigelDeviceController
import com.telmetia.tigershark.model.service.nigel.NigelDeviceInfo
import com.telmetia.tigershark.model.service.serial.SerialDeviceController
import com.telmetia.tigershark.model.service.serial.SerialDeviceInfo
import kotlin.jvm.internal.Ref

class DoorListFragment : BaseFragment2() {

    private lateinit var mDirectProgramingViewModel: ProgramLockViewModel
    private lateinit var mBinding: FragmentDoorListBinding
    private lateinit var mDoorFilesViewModel: PartitionedListViewModel
    private var timestamp: Long = 0
    /**
     * Holds the watcher installed by the latest list delivery, so the next delivery can remove it
     * before adding its own; only one watcher ever filters the search field.
     */
    private var doorSearchTextWatcher: DoorSearchTextWatcher? = null

    /**
     * Builds the message from two facts: whether the device reports itself initialized, and how
     * its stored door name compares with the selected door. Legacy devices then get dialog type 4
     * and all others get type 3, which adds OK/Cancel button texts.
     */
    fun showDoorConfirmation(
        deviceInfo: DeviceInfo,
        currentDoorContext: DoorContext,
        isSerialDevice: Boolean
    ) {

        // Serial devices get an empty extra text, and other devices get the update-time notice;
        // every message variant below receives it as a format argument.
        val programLockMessage = if (isSerialDevice) {
            ""
        } else getString(R.string.IDS_STRING_PROGRAM_LOCK_UPDATE_TIME_MESSAGE)
        val message: String
        if (deviceInfo.isInitialized()) {
            val doorName = deviceInfo.getDoorName()
            val currentDoor: String = currentDoorContext.doorName
            // TextUtils.isEmpty is true for null as well as "", so an initialized device with no
            // stored door name gets the mismatch message.
            if (TextUtils.isEmpty(doorName)) {
                message = getString(R.string.IDS_STRING_DOOR_NAME_MISMATCH, programLockMessage)
            } else if (doorName == currentDoor) {
                // The argument order differs between variants: here (device name, notice, selected
                // name), but in the change message (device name, selected name, notice). The
                // string resources' placeholders must follow each order.
                message = getString(
                    R.string.IDS_STRING_DOOR_NAME_SAME,
                    doorName,
                    programLockMessage,
                    currentDoor
                )
            } else {
                message = getString(
                    R.string.IDS_STRING_CHANGE_PROGRAM_LOCK_MESSAGE,
                    doorName,
                    currentDoor,
                    programLockMessage
                )
            }
        } else {
            // A device that is not initialized gets a warning naming only the selected door.
            message = getString(
                R.string.IDS_STRING_WARN_MSG_PROGRAM_LOK,
                currentDoorContext.doorName,
                programLockMessage
            )
        }
        if (deviceInfo.isLegacyDevice()) {
            showMessageDialog(4, message)
        } else {
            showMessageDialog(3, message)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is set whether or not the activity is a MainActivity, so after the first
        // creation no later creation asks for a rating while the flag stays true.
        val shouldShowRatePrompt = !PimUtils.ratingPromptShown
        if (shouldShowRatePrompt) {
            (baseActivity as? MainActivity)?.engageRating(getString(R.string.door_list_opened), false)
            PimUtils.ratingPromptShown = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        /* Inflate the layout for this fragment */
        val view = inflater.inflate(R.layout.fragment_door_list, container, false)

        // Every required child view must be present in the inflated layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup casts to the expected widget type and throws with the resource name when the
        // view is absent, so a mismatched layout fails here at inflation, not later.
        val searchLayout = ViewBindings.findChildViewById<View>(view, R.id.custom_search_edit_text_layout) as RelativeLayout?
            ?: missingView(R.id.custom_search_edit_text_layout)
        val closeIcon = ViewBindings.findChildViewById<View>(view, R.id.door_list_edit_text_close_icon) as ImageView?
            ?: missingView(R.id.door_list_edit_text_close_icon)
        // The search icon must exist in the layout, but it is not kept in the binding.
        if (ViewBindings.findChildViewById<View>(view, R.id.door_list_edit_text_search_icon) as ImageView? == null) {
            missingView(R.id.door_list_edit_text_search_icon)
        }
        val fileStatusTextView = ViewBindings.findChildViewById<View>(view, R.id.door_list_file_status_text_view) as TextView?
            ?: missingView(R.id.door_list_file_status_text_view)
        // The root view itself is cast, so a layout whose root is not a ConstraintLayout throws
        // ClassCastException.
        val rootLayout = view as ConstraintLayout
        val imageView = ViewBindings.findChildViewById<View>(view, R.id.door_list_image_view) as ImageView?
            ?: missingView(R.id.door_list_image_view)
        val doorListRecyclerView = ViewBindings.findChildViewById<View>(view, R.id.door_list_recycle_view) as RecyclerView?
            ?: missingView(R.id.door_list_recycle_view)
        val doorListSearchEditText = ViewBindings.findChildViewById<View>(view, R.id.door_list_search_edit_text) as EditText?
            ?: missingView(R.id.door_list_search_edit_text)
        mBinding = FragmentDoorListBinding(
            rootLayout,
            searchLayout,
            closeIcon,
            fileStatusTextView,
            imageView,
            doorListRecyclerView,
            doorListSearchEditText
        )

        doorListRecyclerView.layoutManager = LinearLayoutManager(context)

        val onFocusChangeListener = SearchFocusChangeListener()

        mBinding.doorListSearchEditText.onFocusChangeListener = onFocusChangeListener
        val clickListener = DebouncingOnClickListener(this)

        mBinding.doorListEditTextCloseIcon.setOnClickListener(clickListener)

        // Both view models come from the activity's store, so other fragments of the same activity
        // share them and they outlive this fragment's view.
        mDoorFilesViewModel = ViewModelProvider(requireActivity()).get(PartitionedListViewModel::class.java)
        mDirectProgramingViewModel = ViewModelProvider(requireActivity()).get(ProgramLockViewModel::class.java)

        // Without arguments nothing is observed: the list stays empty and lock-state changes are
        // ignored.
        arguments?.let {
            // getBoolean returns false when the key is missing, which selects the unchecked list.
            val isProgrammed = it.getBoolean("isProgrammed")
            // Observing with viewLifecycleOwner removes these observers when the view is
            // destroyed, so recreating the view does not stack duplicate observers.
            mDirectProgramingViewModel.lockState.observe(
                viewLifecycleOwner,
                ActionConsumerAdapter(::checkStateBeforeDismissal)
            )
            if (isProgrammed) {
                mDoorFilesViewModel.checkedItems
                    .observe(viewLifecycleOwner, Observer(::onDoorListRetrieved))
            } else {
                mDoorFilesViewModel.uncheckedItems
                    .observe(viewLifecycleOwner, Observer(::onDoorListRetrieved))
            }
        }
        return mBinding.root
    }

    private fun checkStateBeforeDismissal(state: String) {
        // Only these two states act; "state_lock_not_connected", which dismissStaleDialogs itself
        // posts, falls through, so the reset does not loop back into another dismissal.
        when (state) {
            "state_lock_disconnected" ->
                // hide dialog if lock disconnected
                dismissStaleDialogs()
            "state_lock_connected" -> {
                // hide dialog if the connected lock has no device info
                val deviceInfo: DeviceInfo = AppHolder.getInstance().getTigershark().deviceInfo
                // The info is taken from the device's controller, not from the top-level object; a
                // null result means the connected lock has nothing to show, and the dialogs are
                // dismissed.
                val unwrappedInfo = unwrapDeviceInfo(deviceInfo)
                unwrappedInfo?.let {
                } ?: dismissStaleDialogs()
            }
        }
    }

    private fun onDoorListRetrieved(it: List<DoorContext>) {
        // The old watcher is removed before the field is cleared, and the new one is added after,
        // so neither watcher reacts to the clearing.
        doorSearchTextWatcher?.let { mBinding.doorListSearchEditText.removeTextChangedListener(it) }
        mBinding.doorListSearchEditText.text.clear()
        val filterHolder = Ref.ObjectRef<List<DoorContext>>()
        val textWatcher = DoorSearchTextWatcher(
            filterHolder,
            it,
            this
        )
        mBinding.doorListSearchEditText.addTextChangedListener(textWatcher)
        doorSearchTextWatcher = textWatcher
            // Passing View.GONE hides the search layout when the delivered list is empty.
            updateEmptyState(
                it,
                View.GONE,
                R.drawable.file,
                R.string.no_files_to_sync
            )
    }

    private fun unwrapDeviceInfo(deviceInfo: DeviceInfo): DeviceInfo? {
        val deviceController: DeviceController2
        // Legacy devices are treated as serial and all others as the other device family; a
        // DeviceInfo of the other concrete class throws ClassCastException.
        return if (deviceInfo.isLegacyDevice()) {
            deviceController =
                (deviceInfo as SerialDeviceInfo).getDeviceController()
            (deviceController as SerialDeviceController).getDeviceInfo()
        } else {
            deviceController =
                (deviceInfo as NigelDeviceInfo).getDeviceController()
            (deviceController as NigelDeviceController).getDeviceInfo()
        }
    }

    override fun onPause() {
        super.onPause()
        // Only a connected state is downgraded. The state is read through lockState but written
        // through mutableLockState, which observers of lockState then receive.
        if (mDirectProgramingViewModel.lockState.value == "state_lock_connected") {
            mDirectProgramingViewModel.mutableLockState.setValue("state_lock_connected_in_background")
        }
    }

    private fun dismissStaleDialogs() {
        val directAlertDialogFragment =
            baseActivity.supportFragmentManager.findFragmentByTag("DIRECT_PROGRAMMING_FRAGMENT_TAG")
        // Tag lookups can return any fragment, so each is dismissed only when it has the expected
        // type.
        if (directAlertDialogFragment is AlertDialogFragment) {
            directAlertDialogFragment.dismiss()
        }
        val progressDialogFragment =
            baseActivity.supportFragmentManager.findFragmentByTag("progress_dialog")
        if (progressDialogFragment is ProgressDialogFragment) {
            // dismissAllowingStateLoss lets the progress dialog close even after the activity has
            // saved its state; the isAdded check skips a dialog that is not attached.
            if (progressDialogFragment.isAdded) {
                progressDialogFragment.dismissAllowingStateLoss()
            }
        }
        mDirectProgramingViewModel.updateLockState("state_lock_not_connected")
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int) {
        // Results other than RESULT_OK are ignored. Request code 5 opens pairing, and any other
        // code enables program mode and opens ProgramLockFragment.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 5) {
                (baseActivity as MainActivity).showPairingFragment()
            } else {
                with(mDirectProgramingViewModel) {
                    val currentDoorContext = doorContext.value
                    // Program mode is enabled first, and the door context is then re-posted with
                    // its own value, so its observers fire again while program mode is already on.
                    programModeEnabled.setValue(true)
                    doorContext.setValue(currentDoorContext)
                    val fragmentTAG = ProgramLockFragment::class.java.name
                    val fragmentManager = activity?.supportFragmentManager
                    // The fragment is reused by its tag, the class name, when one already exists;
                    // otherwise it is created reflectively.
                    var fragment = fragmentManager?.findFragmentByTag(fragmentTAG)
                    try {
                        if (fragment == null) {
                            fragment = ProgramLockFragment::class.java.newInstance()
                        }
                    } catch (e: Exception) {
                        // Only instantiation and access failures are logged. After any failure the
                        // fragment stays null and no transaction runs.
                        if (e is InstantiationException || e is IllegalAccessException) {
                            Logger.error("Cant instantiate fragment " + ProgramLockFragment::class.java)
                        }
                    }
                    if (fragment != null) {
                        val fragmentTransaction = activity?.supportFragmentManager?.beginTransaction()
                        // The program-lock screen replaces main_frame and is put on the back
                        // stack, so Back returns to the door list.
                        fragmentTransaction?.replace(R.id.main_frame, fragment, fragmentTAG)
                        fragmentTransaction?.addToBackStack(fragmentTAG)
                        fragmentTransaction?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                        fragmentTransaction?.commit()
                    }
                }
            }
        }
    }

    fun showMessageDialog(dialogType: Int, message: String) {
        // Only one dialog with this tag may be attached at a time; while one is added, new
        // requests are dropped.
        val frag =
            baseActivity.supportFragmentManager.findFragmentByTag("DIRECT_PROGRAMMING_FRAGMENT_TAG")
        if (frag is AlertDialogFragment) {
            val alertDialogFragment = frag
            if (alertDialogFragment.isAdded) {
                return
            }
        }
        val fragment: AlertDialogFragment
        try {
            fragment = AlertDialogFragment()
        } catch (e: Exception) {
            return
        }
        // The listener is cleared first, so types 1 and 2 and any unlisted value show a dialog
        // with no listener; an unlisted type also skips setupDialog.
        fragment.dialogListener = null
        if (dialogType == 1) {
            fragment.setupDialog(
                message,
                1001,
                getString(R.string.connect_sus_cable_title)
            )
        } else if (dialogType == 2) {
            fragment.setupDialog(message, 1001, null)
        } else if (dialogType == 3) {
            fragment.setupDialog(
                message,
                1004,
                null
            )
            val warnNoDoor =
                getString(R.string.IDS_STRING_OK)
            val no = getString(R.string.IDS_STRING_CANCEL)
            fragment.positiveButtonText = warnNoDoor
            fragment.negativeButtonText = no
            fragment.dialogListener = ProgramLockDialogListener(
                this,
                0
            )
        } else if (dialogType == 4) {
            fragment.setupDialog(message, 1002, null)
            fragment.dialogListener = ProgramLockDialogListener(this, 0)
        } else if (dialogType == 5) {
            fragment.setupDialog(message, 1002, null)
            val warnNoDoor =
                getString(R.string.IDS_STRING_OK)
            val no = getString(R.string.IDS_STRING_CANCEL)
            fragment.positiveButtonText = warnNoDoor
            fragment.negativeButtonText = no
            fragment.dialogListener = ProgramLockDialogListener(
                this,
                0
            )
        }
        // When the fragment is detached from its activity, the dialog is built but never shown.
        getActivity()?.supportFragmentManager?.let {
            fragment.show(
                it,
                "DIRECT_PROGRAMMING_FRAGMENT_TAG"
            )
        }
    }

    private fun updateEmptyState(
        files: List<DoorContext>, progressBarVisiblity: Int, imageViewId: Int,
        textViewId: Int
    ) {
        // The visibility argument only applies to an empty list. A non-empty list always shows the
        // search layout and hides the image and status text.
        if (files.isEmpty()) {
            mBinding.customSearchEditTextLayout.setVisibility(progressBarVisiblity)
            mBinding.doorListImageView.setVisibility(View.VISIBLE)
            mBinding.doorListFileStatusTextView.setVisibility(View.VISIBLE)
            mBinding.doorListImageView.setImageResource(imageViewId)
            mBinding.doorListFileStatusTextView.setText(getString(textViewId))
        } else {
            mBinding.customSearchEditTextLayout.setVisibility(View.VISIBLE)
            mBinding.doorListImageView.setVisibility(View.GONE)
            mBinding.doorListFileStatusTextView.setVisibility(View.GONE)
        }
        // A new adapter is created on every call, and it is not selectable.
        val onDoorSelectionListener = DoorSelectionListener(this)
        val doorListViewAdapter = DoorListAdapter(
            files,
            onDoorSelectionListener
        )
        doorListViewAdapter.isSelectable = false
        mBinding.doorListRecycleView.setAdapter(doorListViewAdapter)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
