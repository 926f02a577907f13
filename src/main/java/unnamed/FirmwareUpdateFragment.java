/*
 * Screen that lists firmware files for the connected device and drives a firmware update through
 * IUpdateFirmwareService with a chain of confirm dialogs. onResume loads the file list through a
 * service listener when serviceManager has none, or else re-shows whatever dialog or model request
 * was left pending. Every dialog from showDialog has type 457 and a numeric subtype;
 * onConfirmPositive and onDialogResult branch on that subtype to start the update, answer the
 * waiting eventCallback, or open the next dialog. Flags shared across these methods
 * (updateInProgress, updateAborted, exitRequested and the three pending flags) record progress
 * across lifecycle callbacks. The static conversionConfirmed keeps the chosen conversion across
 * all instances.
 */
package unnamed;

import android.content.Context;
import android.icu.util.Calendar;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apptentive.com.android.feedback.Apptentive;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.activity.BaseFragmentActivity;
import com.telmetia.tigershark.activity.MainActivity;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.DeviceInfo;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.NigelDeviceInfo;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IUpdateFirmwareService;
import com.telmetia.tigershark.utils.User;
import com.telmetia.tigershark.view.CustomProgressView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This is the Fragment used for the "Firmware Update".
 */
public class FirmwareUpdateFragment extends BaseFragment2 implements
        ConfirmDialogFragment.DialogResultListener,
        FileListAdapter.ItemClickListener, BackHandler, View.OnClickListener
{
    public RecyclerView recyclerView;
    public TextView textView;
    public TextView headerView;
    public LinearLayout headerLayout;
    public TextView titleView;
    public View dividerView;
    public ProgressBar progressBar;
    public FileListAdapter adapter;
    /**
     * Null until set from outside this class; startFirmwareUpdate returns early while it is null,
     * but onBackPressed, onClick and needsCo220Confirmation call it without a check.
     */
    public IUpdateFirmwareService firmwareService = null;
    public CustomProgressView progressView;
    public ImageView imageView;
    public TextView errorMessage;
    public ImageView errorImage;
    public Button exitButton;
    /**
     * True between starting or accepting an update and its end or refusal; onDestroy reports a
     * failure if it is still set.
     */
    public boolean updateInProgress = false;
    public boolean updateAborted = false;
    /**
     * Set by the exit button and by back press on the error screen, so onDestroy does not report
     * an aborted update once the user chose to leave.
     */
    public boolean exitRequested;
    public boolean paused = false;
    public ArrayList<FirmwareUpdateFile.FileDeviceEntry> fileInfoList;
    public FirmwareUpdateFile selectedItem;
    public ConfirmDialogFragment dialogFragment;
    public FirmwareUpdateManager serviceManager;
    /**
     * Texts kept so that onResume can show the retry (pendingWarning) or confirm (pendingMessage)
     * dialog again.
     */
    public String pendingMessage, pendingWarning;
    public ModelInfo pendingModel;
    /**
     * Checked by onResume in order: modelListPending, then retryPending, then confirmPending.
     */
    public boolean modelListPending = false, confirmPending = false, retryPending = false;
    /**
     * Static, so the value chosen in dialog subtype 11 (true) or 12 (false) is shared by all
     * instances of this fragment.
     */
    public static boolean conversionConfirmed;
    public final FirmwareDialogClickListener dialogListener = new FirmwareDialogClickListener(this);
    /**
     * Answered with TRUE when the user accepts a service event dialog and with FALSE when subtype
     * 3 or 13 is declined.
     */
    public IDeviceService.ServiceEventHandlerCallback eventCallback;
    /**
     * Technicians skip the service event answer: after the conversion dialog the update starts
     * directly on selectedItem.
     */
    public boolean isDefaultSelection = false;
    public boolean showRatePrompt = false;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        return layoutInflater.inflate(R.layout.layout_firmwareupdate, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        final AppHolder appHolder = AppHolder.getInstance();
        User currentUser = appHolder.getTigershark().getUtils().currentUser;

        // A null current user counts as a non-technician.
        isDefaultSelection = currentUser != null && currentUser.isTechnician();

        // The list starts in "FirmwareFileInfo" mode; onBackPressed switches a "FirmwareItem" list
        // back to this mode.
        adapter = new FileListAdapter(this, "FirmwareFileInfo");
        recyclerView =  view.findViewById(R.id.recylerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        imageView =  view.findViewById(R.id.imageview);
        textView =  view.findViewById(R.id.textview);
        progressBar =  view.findViewById(R.id.progressbar);
        headerView = view.findViewById(R.id.header_layout);
        headerLayout = view.findViewById(R.id.headerwithicon_layout);
        titleView = view.findViewById(R.id.listtextview_title);
        dividerView = view.findViewById(R.id.divider_view);
        progressView = view.findViewById(R.id.update_view);
        errorImage = view.findViewById(R.id.error_imageview);
        errorMessage = view.findViewById(R.id.error_message_textview);
        exitButton = view.findViewById(R.id.button_exit);
        // The exit button is handled by this fragment's onClick.
        exitButton.setOnClickListener(this);

        DeviceInfo deviceInfo = appHolder.getTigershark().deviceInfo;
        // Only these device kinds can trigger the rating prompt
        boolean isRateableDevice = deviceInfo != null  &&
                (deviceInfo.isLegacyDevice() || deviceInfo.isAdOffLineDevice() || deviceInfo.isCT5000Connected() || deviceInfo.isCoDevice());
        User rateUser = appHolder.getTigershark().getUtils().currentUser;
        // The per-user preference key is the lowercased user name, and a missing key counts as
        // allowed.
        boolean canRateApp = rateUser != null && Prefs.getPreferences().getBoolean(rateUser.name.toLowerCase(), true);
        // getPointId cannot hit a null deviceInfo: the && chain stops at isRateableDevice, which
        // is false whenever deviceInfo is null.
        showRatePrompt = canRateApp && isRateableDevice && !TextUtils.isEmpty(deviceInfo.getPointId());

        ((MainActivity) getBaseActivity()).setBackNavigationMode(true);

        // A new manager per created view starts with an empty file list, so the next onResume
        // loads the files again.
        serviceManager = new FirmwareUpdateManager();
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Parsed as updateInProgress || (updateAborted && !exitRequested): an update still running
        // always reports failure, while an aborted one reports it only if the user did not ask to
        // exit.
        if (updateInProgress || updateAborted && !exitRequested) {
            showErrorDialog(1001, getActivity().getString(R.string.IDS_STRING_UPDATING_FIRMWARE_FAILED), null);
        }
        ((MainActivity) getBaseActivity()).setBackNavigationMode(false);
        ((MainActivity) getBaseActivity()).isActive = true;
    }

    @Override
    public final boolean shouldRetainInstance()
    {
        // The fragment instance is kept, so the flags and pending dialog state survive the
        // Activity being recreated.
        return true;
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        paused = true;
    }

    public int getTitleResId() {
        return R.string.IDS_STRING_FIRMWARE_UPDATE;
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        paused = false;
        getBaseActivity().getSupportActionBar().setTitle(getActivity().getString(getTitleResId()));

        // With no files loaded, the progress bar is shown and the service is requested;
        // FileInfoCallback receives the result. Pending work is resumed only once files exist.
        if (serviceManager.fileList.isEmpty())
        {
            progressBar.setVisibility(View.VISIBLE);
            FirmwareUpdateManager manager = serviceManager;
            FileInfoCallback callback = new FileInfoCallback(this);
            Context applicationContext = AppHolder.getInstance().getApplication().getApplicationContext();
            AppHolder.getInstance().getTigershark().getDeviceManager().getServiceForName("FIRMWARE_UPDATE_SERVICE",
                    new FirmwareServiceListener(manager, true, callback, applicationContext));
        }
        else if (modelListPending)
            retrieveSupportedModels(pendingModel);
        else if (retryPending)
        {
            // The retry dialog is shown again only when no "vm" dialog is on screen, so a visible
            // one is not doubled.
            DialogFragment prev = (ConfirmDialogFragment) getBaseActivity().getSupportFragmentManager().findFragmentByTag("vm");
            if (prev == null || !prev.getDialog().isShowing())
                showDialog(pendingWarning, 2, false);
        }
        else if (confirmPending)
            showDialog(pendingMessage, 3, true);
        else
            Logger2.debug("File Infos size not 0: ");
        
    }

    @Override
    public final void onConfirmPositive(int dialogType, Serializable dialogTag)
    {
        confirmPending = false;
        recyclerView.setEnabled(true);

        int subType = -1;
        // A tag that is not an Integer leaves subType at -1, which matches no case, so only the
        // reset above takes effect.
        if (dialogTag instanceof Integer)
            subType = (Integer) dialogTag;

        // Only dialogs from showDialog carry type 457.
        if (dialogType == 457)
            switch (subType)
            {
                // Subtypes 3 and 13 accept a service event. For a CO200 that needs confirmation,
                // the answer is held back and the chain goes to subtype 10; otherwise TRUE is sent
                // and the list is locked.
                case 3:
                case 13:
                    updateInProgress = true;

                    if(getDeviceInfo().isCO200() && needsCo220Confirmation())
                    {
                        confirmPending = true;
                        showDialog(getString(R.string.IDS_STRING_CHECK_IF_CO220_LOCK), 10, true);
                        break;
                    }

                    if (eventCallback != null) {
                        eventCallback.onEventHandled(Boolean.TRUE);
                    }
                    recyclerView.setEnabled(false);
                    break;

                // Subtype 2 ends the update, answers the event with TRUE, then handles the rating
                // prompt.
                case 2:
                    updateInProgress = false;
                    if (eventCallback != null) {
                        eventCallback.onEventHandled(Boolean.TRUE);
                    }

                    BaseFragmentActivity activity = getBaseActivity();
                    if(activity instanceof MainActivity) {
                        if(showRatePrompt) {
                            MainActivity mainActivity = (MainActivity) activity;
                            boolean showRating = false;
                            if (!Prefs.getBoolean("rate_now_never_status")) {
                                InAppRatingVersion ratingState = PimUtils.getRatingInfo();
                                if (ratingState != null && !ratingState.versionRated) {
                                    Date now = Calendar.getInstance().getTime();
                                    Calendar nextPrompt = Calendar.getInstance();
                                    nextPrompt.setTimeInMillis(ratingState.time);
                                    // Example: if the stored prompt time is an hour in the past,
                                    // the rating is not marked as done, and the activity is not
                                    // finishing, showRating becomes true.
                                    if (now.after(nextPrompt.getTime())
                                            && !mainActivity.isFinishing()) {
                                        showRating = true;
                                    }
                                }
                            }
                            mainActivity.isPaused = showRating;
                            Apptentive.engage(getString(R.string.firmware_updated));
                        } else
                            ((MainActivity) activity).engageRating(getString(R.string.firmware_updated), false);
                    }
                    break;

                // Accepting subtype 5 clears the aborted flag, so onDestroy no longer reports a
                // failure for it.
                case 5:
                    updateAborted = false;
                    break;

                // Subtypes 7 and 14 start the update on the chosen file, unless the CO200 check
                // first sends the user to subtype 10.
                case 7:
                case 14:
                    if(getDeviceInfo().isCO200() && needsCo220Confirmation())
                    {
                        confirmPending = true;
                        showDialog(getString(R.string.IDS_STRING_CHECK_IF_CO220_LOCK), 10, true);
                        break;
                    }

                    if (selectedItem != null)
                    {
                        updateInProgress = true;
                        startFirmwareUpdate(selectedItem);
                    }
                    else
                        Logger2.error(getBaseActivity().getString(R.string.IDS_STRING_SELECTED_NULL));
                    break;

                case 8:
                case 9:
                    updateInProgress = false;
                    if (eventCallback != null) {
                        eventCallback.onEventHandled(Boolean.TRUE);
                    }
                    break;

                // Chain example: accepting 3 while needsCo220Confirmation is true shows 10;
                // accepting 10 shows 11, declining it shows 12; 11 or 12 then stores
                // conversionConfirmed and proceeds.
                case 10:
                    confirmPending = true;
                    showDialog(getString(R.string.IDS_STRING_CO220_CONVERSION_CONFIRMATION),
                            11, true);break;

                case 11:
                    conversionConfirmed = true;
                    // Technicians start the update here; other users answer the held event with
                    // TRUE and lock the list.
                    if(isDefaultSelection)
                    {
                        if (selectedItem != null)
                        {
                            updateInProgress = true;
                            startFirmwareUpdate(selectedItem);
                        }
                        else
                            Logger2.error(getBaseActivity().getString(R.string.IDS_STRING_SELECTED_NULL));
                    }
                    else
                    {
                        if (eventCallback != null) {
                            eventCallback.onEventHandled(Boolean.TRUE);
                        }
                        recyclerView.setEnabled(false);
                    }
                    break;

                case 12:
                    conversionConfirmed = false;
                    if(isDefaultSelection)
                    {
                        if (selectedItem != null)
                        {
                            updateInProgress = true;
                            startFirmwareUpdate(selectedItem);
                        }
                        else
                            Logger2.error(getBaseActivity().getString(R.string.IDS_STRING_SELECTED_NULL));
                    }
                    else
                    {
                        if (eventCallback != null) {
                            eventCallback.onEventHandled(Boolean.TRUE);
                        }
                        recyclerView.setEnabled(false);
                    }
                    break;
            }

    }

    @Override
    public final void onDialogResult(int dialogType, final Serializable dialogTag)
    {
        // Any result here clears the pending, in-progress and model-list flags and unlocks the
        // list before the subtype is checked.
        confirmPending = false;
        updateInProgress = false;
        modelListPending = false;
        recyclerView.setEnabled(true);
        int subType = (dialogTag instanceof Integer ? (Integer)dialogTag : -1);

        if (subType == 3 || subType == 13)
        {
            if (eventCallback != null) {
                // Only a declined subtype 3 or 13 sends FALSE back to the waiting service event.
                eventCallback.onEventHandled(Boolean.FALSE);
            }
        }
        else if (subType == 10)
        {
            confirmPending = true;
            showDialog(getString(R.string.IDS_STRING_CO200_CONVERSION_CONFIRMATION),
                    12, true);
        }
    }

    @Override
    public final boolean onBackPressed()
    {
        // During an update, back opens failure dialog 1002 with dialogListener instead of leaving,
        // and the press is consumed.
        if (progressView.isShown())
        {
            showErrorDialog(1002, getString(R.string.dialog_message_firmware_update_fail), dialogListener);
            return true;
        }
        else if (errorImage.isShown())
        {
            // On the error screen, back stops data transfer and marks the exit as requested.
            firmwareService.stopSendingFirmwareData();
            exitRequested = true;
            return true;
        }
        else if (adapter.itemType.equals("FirmwareItem"))
        {
            titleView.setText(R.string.choose_firmware_version);
            adapter = new FileListAdapter(this, "FirmwareFileInfo");
            recyclerView.setAdapter(adapter);
            adapter.items = serviceManager.fileList;
            adapter.notifyDataSetChanged();
            return true;
        }

        return false;
    }

    public final void startFirmwareUpdate(FirmwareUpdateFile file)
    {
        // updateCancelled is reset even when no service is set and nothing starts.
        updateCancelled = false;
        if (firmwareService == null)
            return;

        // The second argument is true only when this object is also a LockClassPreference.
        firmwareService.updateFirmware(file, this instanceof LockClassPreference,
                new FirmwareCompletionListener(this), new FirmwareProgressListener(this), new FirmwareResultListener(this, file));
    }

    public final void retrieveSupportedModels(ModelInfo model)
    {
        FirmwareUpdateManager manager = serviceManager;
        ModelListCallback callback = new ModelListCallback( this );
        // Reads the manager's service, not this fragment's firmwareService field.
        IUpdateFirmwareService updateService = manager.firmwareService;
        if (updateService != null)
        {
            try
            {
                updateService.retrieveSupportedModelList( model, new SupportedModelsCallback( 0, callback ));
            }
            catch (TSException e)
            {
                // A failed request and a missing service both give the callback an empty list, so
                // the caller sees one result either way.
                callback.onModelsLoaded(new ArrayList<>());
                Logger2.exception(e);
            }
        }
        else
            callback.onModelsLoaded(new ArrayList<>());
    }

    public final boolean needsCo220Confirmation()
    {
        // Sleeps 200 ms on the calling thread between the property fetch and the read below; an
        // interrupt is only logged.
        firmwareService.fetchPropertiesforCO200();
        try
        {
            Thread.sleep(200);
        }
        catch (Exception e)
        {
            Logger2.exception(e);
        }

        // A missing lock type reads as the UNKNOWN value and so returns false below.
        int devicelockType = getDeviceInfo().getDeviceProperty("PROP_LOCK_TYPE")
                .getValue( BoundedValue.RoomFunction.UNKNOWN.value ).intValue();

        // Only a PRIVACY lock type can need the extra confirmation.
        if(devicelockType == BoundedValue.RoomFunction.PRIVACY.value){
            FirmwareUpdateFile selectedfile = selectedItem;
            // Whether the CORE200 firmware image is signed
            boolean signedFMWImage = false;
            String deviceName = "UNKNOWN";
            FirmwareFileHeader fileDetails = null;
            List<? extends NamedSerializable> fileInfoHeaders = selectedfile.headers;

            // Non-technicians match the header whose name equals the device model; an unmatched
            // model or name leaves fileDetails null and the result false.
            if(!isDefaultSelection)
            {
                DeviceInfo.NigelModelType modelType = ((NigelDeviceInfo) getDeviceInfo()).getNigelModel();

                switch (modelType)
                {
                    case MODEL_CORE_200_KP: deviceName = "CORE-200-KP"; break;
                    case MODEL_CORE_200_MAGKP: deviceName = "CORE-200-MAG+KP"; break;
                    case MODEL_CORE_200_PROX: deviceName = "CORE-200-PROX"; break;
                    case MODEL_CORE_200_PROXKP: deviceName = "CORE-200-PROX+KP"; break;
                }

                for (NamedSerializable fileInfoHeader : fileInfoHeaders)
                {
                    FirmwareFileHeader fileHeader = (FirmwareFileHeader)fileInfoHeader;
                    if(fileHeader.name.equals(deviceName))
                    {
                        fileDetails = fileHeader;
                        break;
                    }
                }
            }
            else
                fileDetails = selectedfile.device;

            if(fileDetails != null)
                signedFMWImage = fileDetails.signed;

            if (signedFMWImage)
            {
                // Example: a signed image with the support property null or false returns true;
                // with it set to TRUE, false.
                BoundedValue val = getDeviceInfo().getDeviceProperty("PROP_SUPPORT_CO220_MODEL");
                //if co220 support flag is not set and  CORE200 is signed
                return !Boolean.TRUE.equals(val.getValue());
            }
            return false;
        }
        else return false;
    }

    public boolean updateCancelled;

    @Override
    public final void onClick(View v)
    {
        // The exit button stops data transfer, marks the exit and goes back to the file list.
        firmwareService.stopSendingFirmwareData();
        exitRequested = true;
        FirmwareCompletionListener.showFileList(this);
    }

    public final void showDialog (String msg, int subType, boolean isConfirmDialog)
    {
        try
        {
            FragmentActivity activity = getActivity();
            // With no activity attached, nothing is shown and pending flags stay as they are.
            if (activity == null)
                return;

            ConfirmDialogArgs builder = new ConfirmDialogArgs();
            builder.messageText = msg;

            if (isConfirmDialog)
            {
                // Confirm subtypes 7, 11 and 12 get OK/Cancel; other confirm subtypes get Yes/No.
                if (subType == 11 ||
                        subType == 12 ||
                        subType == 7)
                {
                    builder.positiveButtonText = R.string.ok;
                    builder.negativeButtonText = R.string.cancel;
                }
                else
                {
                    builder.positiveButtonText = R.string.yes_as_yes;
                    builder.negativeButtonText = R.string.no_as_no;
                }
            }
            else
            {
                // Info dialogs have one button: Continue for subtype 8, OK otherwise; View.NO_ID
                // leaves no negative button.
                if (subType == 8)
                    builder.positiveButtonText = R.string.continue_as_continue;
                else
                    builder.positiveButtonText = R.string.ok;

                builder.negativeButtonText = View.NO_ID;
            }

            builder.dialogType = 457;
            builder.dialogSubType = subType;
            if (subType == 13 ||
                    subType == 14)
                builder.dialogTitle = R.string.dialog_warning_title;

            FragmentManager fm = activity.getSupportFragmentManager();

            FragmentTransaction ft = fm.beginTransaction();

            Fragment prev = fm.findFragmentByTag("vm");

            if (prev != null)
            {
                dialogFragment.dismissAllowingStateLoss();
            }

            // A new dialog is shown when no "vm" dialog exists or a confirm or retry is pending,
            // and the current one is missing, hidden or being removed, or a PIM or
            // invalid-firmware device has a pending confirm or retry.
            if ((prev == null || confirmPending || retryPending)
                    && (dialogFragment == null
                        || dialogFragment.getDialog() == null
                        || !dialogFragment.getDialog().isShowing()
                        || dialogFragment.isRemoving() ||
                        (getDeviceInfo() != null &&
                             (getDeviceInfo().isPIMDevice() || getDeviceInfo().isInvalidFWState()) &&
                             (retryPending || confirmPending)
                        )
                    )
            )
            {
                dialogFragment = builder.create();
                // Not cancelable, so only a button press closes it and a result always reaches the
                // listeners.
                dialogFragment.setCancelable(false);
                dialogFragment.show(ft, "vm");
            }
        }
        catch (IllegalStateException e)
        {
            // FragmentManager throws this when a transaction is committed after the state is
            // saved; it is logged and the dialog is skipped.
            Logger2.error( e.getMessage() );
        }
    }

    public final void dismissProgressDialog()
    {
        // Dismiss the progress dialog if it is showing
        if (getBaseActivity() != null)
        {
            DialogFragment progressDialog = (AlertDialogFragment) getBaseActivity().getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG");
            // The instanceof test also fails for null, so no dismiss is tried when no dialog has
            // that tag.
            if (progressDialog instanceof AlertDialogFragment)
                progressDialog.dismissAllowingStateLoss();
        }
    }

    public static DeviceInfo getDeviceInfo()
    {
        // Reads the shared app holder, so every instance sees the same device; the value may be
        // null, which showDialog checks.
        return AppHolder.getInstance().getTigershark().deviceInfo;
    }
}
