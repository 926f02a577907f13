/*
 * Programs a lock with the stored door data for the connected device. onResume, when shouldRun is
 * true, loads that data by point id and, for an unprogrammed door, either shows a credential
 * dialog of type 467 or starts programming; a positive answer to the dialog starts it too.
 * startProgramLock3 requests the program lock service and hands it one ProgramLockCallback for
 * completion, progress and events. Service events open a confirm dialog of type 468 that answers
 * through eventHandlerCallback, and completion shows a snackbar or an error dialog. Dialogs are
 * found again by tag, so repeated calls reuse them.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.Tigershark;
import com.telmetia.tigershark.activity.MainActivity;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManager;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.service.DeviceInfo;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.CachingServiceCompletionCallback;
import com.telmetia.tigershark.model.service.services.DeviceServiceBase;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IProgramLockService;

import java.io.Serializable;

public class ProgramLockFragment2 extends BaseFragment2 implements ConfirmDialogFragment.DialogResultListener {

    /**
     * Callback from the latest service event; the buttons of the 468 dialog answer through it, so
     * onEvent must set it before that dialog appears.
     */
    public IDeviceService.ServiceEventHandlerCallback eventHandlerCallback;
    /**
     * Once startProgramLock3 has run, both point to the same ProgramLockCallback as
     * completionCallback.
     */
    public ProgramLockCallback serviceCallback;
    public ProgramLockCallback eventCallback;
    /**
     * When false, onResume does nothing beyond the base class call.
     */
    public boolean shouldRun;
    /**
     * Door data set in onResume; the completion callback reads its doorId when marking the door
     * synced, and the 467 branch below passes it to startProgramLock3.
     */
    public DoorContext doorData;

    public static final int DEFAULT_CODE = 0;

    @Override
    public void onConfirmPositive(int dialogType, Serializable dialogSubType) {
        Logger2.info("onConfirmPositive: %d", dialogType);
        switch (dialogType) {
            // 467 is the credential dialog type set in onResume, so its positive button starts
            // programming with the door data kept from onResume.
            case 467:
                startProgramLock3(doorData);
                break;
            case 468:

                // A sub type that isn't an Integer becomes -1. Sub type 3 is the first
                // service-event confirmation, so a positive answer raises a second warning with
                // sub type 2; any other sub type, that 2 included, shows progress again and tells
                // the service to continue.
                int handled =  (dialogSubType instanceof Integer) ? ((Integer) dialogSubType).intValue() : -1;

                Integer handled1;
                handled1 = Integer.valueOf(handled);
                if(handled1 == 3) {
                    showConfirmDialog(getString(R.string.IDS_STRING_DOOR_CONTAINS_FORMAT_ERRORS_WARN_MSG), 468, 2);
                } else {
                    if(eventHandlerCallback != null) {
                        showProgress(R.string.IDS_STRING_PROGRESSBAR_TEXT4, true);

                        eventHandlerCallback.onEventHandled(true);
                    }
                }

                break;
            default:
                ((MainActivity)getBaseActivity()).removeInfoDialog();
                break;
        }
    }

    @Override
    public void onDialogResult(int dialogType, Serializable dialogSubType) {
        Logger2.info("onConfirmNegative: %d", dialogType);

        // Cancel on a 467 dialog does nothing. Cancel on a 468 dialog dismisses any confirm dialog
        // still under the vm tag and tells the service not to continue.
        switch (dialogType) {
            case 467:
               break;
            case 468:

                androidx.fragment.app.Fragment dialog = getBaseActivity().getSupportFragmentManager().findFragmentByTag("vm");
                if(dialog instanceof ConfirmDialogFragment) {
                    ((ConfirmDialogFragment)dialog).dismiss();
                }

                if(eventHandlerCallback != null) {
                    eventHandlerCallback.onEventHandled(false);
                }
                break;
            default:
                ((MainActivity)getBaseActivity()).removeInfoDialog();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Both dialogs belong to the activity's fragment manager, not this fragment's, so they are
        // closed here when this view is destroyed.
        Fragment dialog = getBaseActivity().getSupportFragmentManager().findFragmentByTag("r71");
        if(dialog instanceof ProgramCredentialDialog) {
            ((ProgramCredentialDialog)dialog).dismissAllowingStateLoss();
        }
        showProgress(0, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(shouldRun) {
            // Retrieve device info properties
            final DeviceInfo info = AppHolder.getInstance().getTigershark().deviceInfo;
            // Missing device info or an empty point id ends the flow by removing the info dialog;
            // the same happens when no door data exists for that point id.
            boolean hasPointId = info != null ? !TextUtils.isEmpty(info.getPointId()) : false;
            if (info == null || !hasPointId) {
                ((MainActivity)getBaseActivity()).removeInfoDialog();
            } else {
                // Check if there is door data for the current device
                final DoorContext data = AppFiles.getDoorContext(info.getPointId());

                if (data == null) {
                    ((MainActivity)getBaseActivity()).removeInfoDialog();

                } else {
                   doorData = data;
                    // A door that is already programmed is left alone, and the info dialog is not
                    // touched.
                    if (!data.alreadyProgrammed) {

                        // Check whether the device requires a programming credential
                        DeviceInfo currentInfo = AppHolder.getInstance().getTigershark().deviceInfo;
                        // The credential check reads the device info again; missing info or a
                        // missing PROGRAMING_CREDENTIAL_REQUIRED feature both count as not
                        // required.
                        boolean credentialRequired;
                        if (currentInfo == null) {
                            Logger2.warning("Device Info is null while saving properties");
                            credentialRequired = false;
                        } else {
                            FeatureValue feature = currentInfo.featureForKey("PROGRAMING_CREDENTIAL_REQUIRED");
                            if (feature != null) {
                                credentialRequired = feature.isEnabled();
                            } else {
                                credentialRequired = false;
                            }
                        }

                        if(credentialRequired) {
                            // Progress is hidden first. A credential dialog already under tag r71
                            // is reused, dismissed if it is showing, and shown again with fresh
                            // arguments; its type 467 sends the positive answer to
                            // onConfirmPositive.
                            showProgress(0, false);
                            Fragment programCredentialDialog = getBaseActivity().getSupportFragmentManager().findFragmentByTag("r71");
                            if (!(programCredentialDialog instanceof ProgramCredentialDialog)) {
                                programCredentialDialog = new ProgramCredentialDialog();
                            }

                            if (programCredentialDialog.isAdded())
                                ((ProgramCredentialDialog) programCredentialDialog).dismissAllowingStateLoss();

                            Bundle arguments = new Bundle();
                            arguments.putInt("confirm_fragment_dialog_type", 467);
                            arguments.putSerializable("confirm_fragment_dialog_sub_type", ProgramLockFragment2.this.getClass().getName());
                            arguments.putString("confirm_fragment_message_string", getString(R.string.provide_valid_programming_credential));
                            arguments.putInt("confirm_fragment_positive_btn", R.string.continue_as_continue);

                            programCredentialDialog.setArguments(arguments);
                            ((ProgramCredentialDialog) programCredentialDialog).show(getBaseActivity().getSupportFragmentManager(), "r71");

                        }else {
                         startProgramLock3(data);
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("STATE", 0);
    }

    /**
     * The dialog is always created with type 468, so its buttons reach the 468 branches of
     * onConfirmPositive and onDialogResult. Nothing is shown while this fragment isn't added.
     */
    public final void showConfirmDialog(String confirmMessage, int type, int subType) {
        Logger2.info("showConfirmDialog %d, %d,%s", 468, subType, confirmMessage);

        showProgress(0, false);
        if (isAdded()) {

            ConfirmDialogArgs args = new ConfirmDialogArgs();
            args.dialogType = 468;
            args.dialogSubType = subType;
            args.messageText = confirmMessage;
            args.positiveButtonText = R.string.ok;
            args.negativeButtonText = R.string.cancel;

            FragmentManager manager = getBaseActivity().getSupportFragmentManager();


            Fragment dialog = manager.findFragmentByTag("vm");
            if (!(dialog instanceof ConfirmDialogFragment)) {
                dialog = new ConfirmDialogFragment();
            }

            // If a confirm dialog is already showing under vm, a new one built from args is shown
            // under the same tag. Otherwise the found or new fragment gets the args and is shown
            // only while this fragment is resumed, so a call in any other state shows nothing.
            if (dialog.isAdded())
                args.create().show(manager, "vm");
            else {
                args.putArguments((ConfirmDialogFragment) dialog);

                if (isResumed()) {
                    ((ConfirmDialogFragment) dialog).show(manager, "vm");
                }
            }
        }
    }

    public final void startProgramLock3(final DoorContext doorData) {
        // Blocks the calling thread for 500 ms before showing progress. An interrupt is logged and
        // the interrupt flag restored, and programming still goes ahead.
        try {
            Thread.sleep(500);
        }
        catch (InterruptedException e) {
            Logger2.error(e);
            Thread.currentThread().interrupt();
        }

        showProgress(R.string.synchronizing_lock_data, true);
        Logger2.info("startProgramLock()");

        // Configure callbacks
        if (!(completionCallback instanceof ProgramLockCallback)) {
            completionCallback = new ProgramLockCallback(this);
            serviceCallback = (ProgramLockCallback) completionCallback;
            eventCallback = (ProgramLockCallback) completionCallback;
        }

        Tigershark tigershark = (Tigershark) getActivity().getApplication();
        DeviceManager deviceManager = tigershark.getDeviceManager();
        deviceManager.getServiceForName("PROGRAM_LOCK_SERVICE", new DeviceManager.ServiceCreatedCallback() {
            @Override
            public void onStateServiceCreated(DeviceManagerStateBase service) {
                // If the fragment detached while the service was being created, the result is
                // dropped.
                if (!isAdded()) {
                    return;
                }
                if (service instanceof IProgramLockService) {
                    ((IProgramLockService) service).programLockWithDoorInfo(doorData, completionCallback, serviceCallback, eventCallback, true, getBaseActivity().getString(R.string.analytics_device_settings));
                } else {
                    // A service of the wrong type goes to the error path with a null message,
                    // which hides progress and logs a warning.
                    onStateServiceCreationError(null);
                }
            }

            @Override
            public void onStateServiceCreationError(String error) {
                showProgress(0, false);
                Logger2.warning("Service wasn't created: %s", error);
            }
        });
    }

    public final void showProgress(int progressStringResId, boolean showProgress) {

        // Both paths need the fragment attached, since they use getBaseActivity and getString.
        if(!isAdded()) return;

        if (showProgress) {

            Fragment dialog = getBaseActivity().getSupportFragmentManager().findFragmentByTag("progress_dialog");

            if (!(dialog instanceof ProgressDialogFragment)) {
                dialog = new ProgressDialogFragment();
            }

            // A progress dialog that is already showing is left as it is, so its message isn't
            // changed here; onProgress updates it instead. A resource id of 0 or below sets an
            // empty message.
            if (((ProgressDialogFragment) dialog).isAdded()) return;

            ((ProgressDialogFragment) dialog).setCancelable(false);
            ((ProgressDialogFragment) dialog).setMessage(progressStringResId>0 ? getString(progressStringResId) : "");
            ((ProgressDialogFragment) dialog).show(getBaseActivity().getSupportFragmentManager(), "progress_dialog");

            Logger2.info("Progress dialog showed");
        }
        else {
            Fragment dialog = getBaseActivity().getSupportFragmentManager().findFragmentByTag("progress_dialog");

            if (dialog instanceof ProgressDialogFragment && ((ProgressDialogFragment) dialog).isAdded()) {
                ((ProgressDialogFragment) dialog).dismissAllowingStateLoss();
             Logger2.info("Progress dialog dismissed");
            }
        }
    }

    /**
     * Cached completion callback tied to this fragment. Each handler returns early when
     * getFragment() is null and throws IllegalStateException when called off the main thread.
     */
    public final class ProgramLockCallback extends CachingServiceCompletionCallback implements IDeviceService.ServiceProgressCallback, IDeviceService.ServiceEventHandler {


        public ProgramLockCallback(Fragment fragment) {
            super(fragment);
        }

        @Override
        public void onProgress(String message, double progress) {
            // Check if fragment is attached
            if (getFragment() == null) {
                Logger2.info("Program lock progress, activity is null");
                return;
            }

            if (!PimUtils.isOnMainThread()) {
                throw new IllegalStateException("Called not from UI thread");
            }

            // Only the message of a progress dialog that is already shown is changed; the progress
            // value isn't used.
            Fragment progressFragment = getFragment().getActivity().getSupportFragmentManager().findFragmentByTag("progress_dialog");
            if (progressFragment instanceof ProgressDialogFragment) {
                ((ProgressDialogFragment)progressFragment).setMessage(message);
            }
        }

        @Override
        public void onCachedComplete(IDeviceService service, TSException ex) {

            // Check if fragment is attached
            if (getFragment() == null) {
                Logger2.info("Program lock completed, activity is null");
                return;
            }

            if (!PimUtils.isOnMainThread()) {
                throw new IllegalStateException("Called not from UI thread");
            }

            showProgress(0, false);

            // Check the operation result code and display message accordingly
            if (ex == null) {
                // On success the door is marked synced by its id, and the door list listener of
                // the parent settings fragment (tag lw, created on first use) is registered with
                // AppFiles. A snackbar then confirms the sync.
                AppFiles.markDoorSynced(doorData.doorId);
                String message = getString(R.string.IDS_STRING_SYNC_SUCCESS);

                DeviceSettingsFragment2 parent = (DeviceSettingsFragment2) getParentFragmentManager().findFragmentByTag("lw");

                if (parent.doorListCallback == null) parent.doorListCallback = parent.new DoorListCallback();
                AppFiles.registerListener(parent.doorListCallback);

                SnackbarStyler.showSnackbarMessage(getBaseActivity().findViewById(android.R.id.content).getRootView(), message, 0);
            } else {
                String message;

                // Known error codes map to specific messages, and DOOR_FILE_NOT_COMPATIBLE uses
                // the exception's own localized text. PAIR_PASSWORD_CHANGED shows a snackbar with
                // duration 5000 and, because of the check below, no error dialog; every other code
                // gets error dialog 1001.
                if (ex.getCode() == TSException.ProgramLockErrorCode.LOCK_DATE_UPDATE_REQUIRED) {
                    message = getString(R.string.update_date_different);
                } else if (ex.getCode() == TSException.ErrorCode.DEVICE_IS_NOT_IN_PROGRAM_MODE) {
                    message = getString(R.string.IDS_STRING_LOCK_NOT_COUPLED);
                } else if (ex.getCode() == TSException.ParserErrorCode.DOOR_FILE_NOT_COMPATIBLE) {
                    message = ex.getLocalizedMessage();
                    Logger2.warning("Programming lock failed due to door users count is more than max user count ");
                } else if (ex.getCode() == TSException.ErrorCode.PAIR_PASSWORD_CHANGED) {

                    message = getString(R.string.pair_pass_updated);
                    SnackbarStyler.showSnackbarMessage(getBaseActivity().findViewById(android.R.id.content).getRootView(), message, 5000);

                } else {
                    message = getString(R.string.failed_to_program_lock_offline);
                }

                if (ex.getCode() != TSException.ErrorCode.PAIR_PASSWORD_CHANGED) {
                    ProgramLockFragment2.this.showErrorDialog(1001, message, null);
                }
            }

            Fragment progressFragment = getFragment().getActivity().getSupportFragmentManager().findFragmentByTag("progress_dialog");
            if (progressFragment instanceof ProgressDialogFragment) {
                ((ProgressDialogFragment)progressFragment).dismissAllowingStateLoss();
            }
        }

        @Override
        public void onEvent(DeviceServiceBase.ServiceEventType eventType, String message, IDeviceService.ServiceEventHandlerCallback callback)
        {
            // The callback is kept for every event type, but only INFORMATION_WITH_CALLBACK opens
            // the confirm dialog, with sub type 3; the user's answer to that dialog is what
            // resolves the callback.
            ProgramLockFragment2.this.eventHandlerCallback=callback;

            switch (eventType)
            {
                case INFORMATION_WITH_CALLBACK:
                    showConfirmDialog(message, 468,3);
                    break;
            }
        }
    }
}
