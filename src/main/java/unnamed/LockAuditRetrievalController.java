/*
 * Fragment that drives work on a connected lock: optional device maintenance, a power check,
 * checking or setting the lock's clock, a door data update, and then audit retrieval, with
 * progress dialogs, alerts and snackbars along the way. onCreate reads the DEVICE_INFO_KEY and
 * STARTED_MANUALLY arguments and picks the first step. Services are requested by name from the
 * device manager; ServiceCreatedListener starts the operation that matches the returned service
 * and syncState, and ServiceCompletionListener handles each result and chains the next step. The
 * static flags mainActivityRecreated and autoRetrieveAudit are shared by all instances.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.activity.BaseFragmentActivity;
import com.telmetia.tigershark.activity.MainActivity;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManager;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.service.DeviceInfo;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.DeviceServiceBase;
import com.telmetia.tigershark.model.service.services.IAuditRetrievalService;
import com.telmetia.tigershark.model.service.services.IDeviceMaintenanceService;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IUpdateLockTimeService;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LockAuditRetrievalController extends BaseFragment2 {

    /**
     * Context from onAttach; showConfirmDialog builds every alert on it, and the clock warning
     * texts are read from it.
     */
    public Context appContext;

    /**
     * MainActivity sets it in each onCreate: true when the activity was rebuilt from saved state.
     * Static, so the value is shared by every instance of this fragment. Together with
     * manuallyStarted, it decides whether onCreate starts any work and whether audit retrieval
     * follows a door update.
     */
    public static boolean mainActivityRecreated = true;

    /**
     * Created in onCreate; the completion listener reports each audit result to analytics through
     * it.
     */
    public AuditAnalyticsTracker auditLogger;

    /**
     * Static, so shared by every instance. It is set to !manuallyStarted whenever an audit is
     * started, asked about or finished. onCreate reads it so that an automatic start whose last
     * attempt was automatic only redisplays a pending message instead of checking power.
     */
    public static boolean autoRetrieveAudit = false;

    /**
     * Text of the last audit result; ServiceCompletionListener fills it before showing it, so it
     * can be shown again later.
     */
    public String pending_message;

    /**
     * Set when a result arrives while the fragment is paused; onResume then shows pending_message
     * through showErrorAndRetry.
     */
    public boolean has_pending_message;

    /**
     * Read from the STARTED_MANUALLY argument, defaulting to false; it decides whether audit
     * retrieval always follows a door update.
     */
    public boolean manuallyStarted;

    public ProgressDialog progressDialog;

    /**
     * The lock this fragment works on. retrieveAudit and checkExistingAudit abort unless it is the
     * same object as the application's current device info, and startTimeUpdate replaces it with
     * that object.
     */
    public DeviceInfo deviceInfo;

    public ServiceCreatedListener serviceCreatedListener;

    public ServiceEventListener serviceEventListener;

    public ServiceCompletionListener completionListener;

    public AlertDialog alertDialog;

    /**
     * Set when a time update hit a changed pairing password and was restarted, so the success
     * snackbar uses the password-updated text; cleared once that text is picked.
     */
    public boolean passwordChanged = false;

    /**
     * Built once per fragment and reused. overwriteListener answers the dialog asking whether to
     * overwrite a stored audit, and continueListener answers the programming-credential dialog in
     * startTimeUpdate.
     */
    public final AuditOverwriteDialogListener overwriteListener = new AuditOverwriteDialogListener(this);
    public final ContinueClickListener continueListener = new ContinueClickListener(this);

    @Override
    public final void onAttach(Context context) {
        this.appContext = context;
        super.onAttach(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        auditLogger = new AuditAnalyticsTracker(getContext());
        // The fragment cannot work without a DEVICE_INFO_KEY argument, so creation fails with
        // IllegalArgumentException.
        if (getArguments() != null && getArguments().containsKey("DEVICE_INFO_KEY")) {

            serviceCreatedListener = new ServiceCreatedListener(this);
            serviceEventListener = new ServiceEventListener(this);
            // The host must be a MainActivity: the listener takes it for its view model, and the
            // cast throws for any other activity.
            completionListener = new ServiceCompletionListener(this, (MainActivity) getBaseActivity());

            deviceInfo = (DeviceInfo) getArguments().getSerializable("DEVICE_INFO_KEY");
            manuallyStarted = getArguments().getBoolean("STARTED_MANUALLY", false);

            Logger2.debug("LockAuditRetrievalControllerFragment.onCreate() with device info: %s", deviceInfo);

            //Checking for door power on lock connected.
            if(manuallyStarted)
                checkPowerConnected();

            Logger2.debug("LockAuditRetrievalControllerFragment: LOCK connected. Check for autoUpdateMode status.");

            // Work starts only under a MainActivity host, and never on an automatic start after
            // the activity was rebuilt from saved state.
            // If maintenance is required, only the maintenance service is requested.
            if(getBaseActivity() instanceof MainActivity) {
                if (manuallyStarted || !mainActivityRecreated) {
                    // We don't want to send the Audit or Set date time on activity launch.
                    if (deviceInfo != null && deviceInfo.isRequiresMaintainence()) {
                        // In case the device requires maintenance, only call maintenance here.
                        AppHolder.getInstance().getTigershark().getDeviceManager().getServiceForName("DEVICE_MAINTAINENCE_SERVICE", serviceCreatedListener);
                    } else {
                        // A manual start already ran checkPowerConnected above, so here it only
                        // redisplays a pending message. An automatic start whose previous attempt
                        // was automatic does the same, and any other automatic start checks power
                        // now.
                        if (manuallyStarted || autoRetrieveAudit) {
                            // Show the pending message, if any.
                            if (has_pending_message) {
                                completionListener.showErrorAndRetry(pending_message);
                            }
                        } else {
                            checkPowerConnected();
                        }
                    }
                }
            }
        } else {
            throw new IllegalArgumentException(ClassMessages.withClassName("Provide arguments to use ", LockAuditRetrievalController.class));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Closes any progress dialog so it does not outlive the fragment.
        dismissProgress();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // While paused, result messages are stored and flagged instead of shown; see
        // showErrorAndRetry.
        paused = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        paused = false;
        // Show the pending message, if any.
        if (has_pending_message) {
            completionListener.showErrorAndRetry(pending_message);
        }
    }

    public final void checkPowerConnected(){
        Activity activity = getActivity();
        if (activity != null) {
            // Skipped when the fragment has no activity; the result of the check goes to
            // PowerCheckListener.
            DeviceInfo.checkIfPowerConnected(deviceInfo, activity, activity.findViewById(android.R.id.content), new PowerCheckListener(this));
        }
    }

    public final void updateDoorsData() {
        BaseFragmentActivity activity = getBaseActivity();
        // Stays true for a host that is not a MainActivity, so audit retrieval always follows the
        // update there.
        boolean retrieveAfterUpdate = true;

        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            boolean onStopStatus = mainActivity.wasInBackground;
            Logger2.info("Door files update started activityCreation Status -- " + Boolean.valueOf(mainActivityRecreated) + " On stop status  -- " + Boolean.valueOf(onStopStatus));
            // The background flag is consumed here, so a later call sees false unless the activity
            // goes to the background again.
            mainActivity.wasInBackground = false;
            // Same as manuallyStarted || !(mainActivityRecreated || onStopStatus). For
            // example, mainActivityRecreated=false, background=true, manual=false gives false, while manual=true
            // always gives true.
            retrieveAfterUpdate = (mainActivityRecreated || onStopStatus) && !manuallyStarted ? false : true;
        }

        // Effectively final copy for use inside the anonymous callback.
        final boolean retrieveAfter = retrieveAfterUpdate;

        // If door files are not yet updated, a progress dialog is shown and the next step is left
        // to AppFiles.updateCallback, replacing any earlier callback. Success and failure both
        // close the progress and continue to checkExistingAudit, so a failed update does not block
        // the audit.
        if (AppFiles.UpdateStatus.UPDATED != AppFiles.updateStatus) {
            Logger2.debug("Start updating doors data");
            showProgress(getString(R.string.start_door_update_dialog));
            AppFiles.updateCallback = new AppFiles.UpdateCallback() {
                @Override
                public final void onUpdateFailure() {
                    Logger2.debug("CloudDataManager -> Update Failure -> Start retrieving audit data");
                    dismissProgress();
                    if (retrieveAfter) {
                        checkExistingAudit();
                    }
                }

                @Override
                public final void onUpdateSuccess(ArrayList updatedPointIds) {
                    Logger2.debug("CloudDataManager -> Update Success -> Start retrieving audit data");
                    dismissProgress();
                    if (retrieveAfter) {
                        checkExistingAudit();
                    }
                }
            };
        } else {
            Logger2.debug("CloudDataManager -> Start retrieving audit data immediately");
            // A no-op when no progress dialog is open; it closes any dialog left by an earlier
            // step.
            dismissProgress();
            if (retrieveAfter) {
                checkExistingAudit();
            }
        }
    }

    /**
     * Closes and forgets the current alert. With reset true it also calls
     * MainActivity.onLockConnectedCompleted(false), which requires a MainActivity host.
     */
    public final void dismissAlert(boolean reset) {
        if(alertDialog!=null){
            if(alertDialog.isShowing()){
                alertDialog.dismiss();
            }
            alertDialog = null;
        }
        if(reset){
            ((MainActivity)getBaseActivity()).onLockConnectedCompleted(false);
        }
    }

    public final void showProgress(String text) {
        // Only one progress dialog exists at a time: the old one is closed before a new
        // indeterminate one is shown on the current activity.
        dismissProgress();
        progressDialog = ProgressDialog.show(getActivity(), null, text, true);
    }

    public final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public final void retrieveAudit() {
        // The device manager answers through serviceCreatedListener, which shows progress and
        // calls retrieveAudits.
        Logger2.debug("Creating service to perform retrieve audit");
        // check if device info is valid
        boolean isDeviceInfoValid = AppHolder.getInstance().getTigershark().deviceInfo != null && AppHolder.getInstance().getTigershark().deviceInfo == deviceInfo;
        // Identity comparison: the audit runs only for the very DeviceInfo object the application
        // currently holds. A fragment created for another connection stops here and only closes
        // its progress dialog.
        if (!isDeviceInfoValid) {
            Logger2.debug("sp0", "DeviceInfo is not valid. Aborting retrieve audit");
            dismissProgress();
            return;
        }
        // get service to retrieve audit
        AppHolder.getInstance().getTigershark().getDeviceManager().getServiceForName("AUDIT_RETRIEVAL_SERVICE", serviceCreatedListener);
    }

    /**
     * Gate before retrieval. After the same identity check as retrieveAudit, the lock must be
     * initialized and must offer the AUDIT_RETRIEVAL_SERVICE feature. If an audit for its point id
     * is already stored, the user is asked whether to overwrite it; otherwise retrieval starts at
     * once.
     */
    public final void checkExistingAudit() {
        // check if device info is valid
        boolean isDeviceInfoValid = AppHolder.getInstance().getTigershark().deviceInfo != null && AppHolder.getInstance().getTigershark().deviceInfo == deviceInfo;
        if (!isDeviceInfoValid) {
            Logger2.debug("DeviceInfo is not valid. Aborting retrieve audit");
            dismissProgress();
            return;
        }
        if (deviceInfo.isInitialized() && deviceInfo.featureForKey("AUDIT_RETRIEVAL_SERVICE") != null) {
            if (AppFiles.isAuditRetrieved(deviceInfo.getPointId())) {
                Logger2.debug("Audit is already retrieved. Ask whether to overwrite");
                if (getActivity() != null && isAdded()) {
                    Logger2.debug("No existing audit files for lock");
                    // Records whether this attempt is automatic before the question is asked, so a
                    // later onCreate knows how the last attempt began.
                    autoRetrieveAudit = !manuallyStarted;
                    showDetailedDialog(getString(R.string.IDS_STRING_AUDIT_FILE_ALREADY_EXISTS), getString(R.string.IDS_STRING_OK), getString(R.string.IDS_STRING_CANCEL), overwriteListener);
                }
            } else {
                Logger2.debug("No existing audit files for lock");
                autoRetrieveAudit = !manuallyStarted;
                retrieveAudit();
            }
        } else {
            // A lock that is not initialized, or that lacks the audit feature, skips retrieval;
            // the state is only logged and the progress dialog is closed.
            Logger2.debug("deviceInfo.isInitialized() = " + deviceInfo.isInitialized());
            Logger2.debug("deviceInfo.featureForKey(AUDIT_RETRIEVAL_SERVICE) = " + deviceInfo.featureForKey("AUDIT_RETRIEVAL_SERVICE"));
                    dismissProgress();
        }
    }

    /**
     * Which clock operation the next UPDATE_LOCK_TIME_SERVICE creation runs: CHECK_TIME compares
     * the clocks, UPDATE_TIME sets the lock's time, and NONE starts nothing.
     */
    public enum SyncState {
        NONE,
        CHECK_TIME,
        UPDATE_TIME
    }

    /**
     * startTimeUpdate sets UPDATE_TIME; it is reset to NONE after each completed check or
     * successful update.
     */
    public SyncState syncState = SyncState.NONE;

    /**
     * True between onPause and onResume.
     */
    public boolean paused = false;

    // Shows an alert with Yes/No buttons, or with OK and an optional Cancel button.
    public static void showConfirmDialog(LockAuditRetrievalController controller, String message,
            DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener,
            boolean yesNo) {
        // Any open alert is closed first, without reset, so alertDialog tracks only one alert.
        controller.dismissAlert(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(controller.appContext, R.style.AppDialogTheme);
        builder.setMessage(message);
        // Not cancelable, so the alert closes only through one of its buttons.
        builder.setCancelable(false);
        if (yesNo) {
            builder.setPositiveButton(R.string.yes_as_yes, positiveListener);
            builder.setNegativeButton(R.string.no_as_no, negativeListener);
        } else {
            builder.setPositiveButton(R.string.IDS_STRING_OK, positiveListener);
            // In OK mode, a null negative listener gives a single-button alert.
            if (negativeListener != null) {
                builder.setNegativeButton(R.string.IDS_STRING_CANCEL, negativeListener);
            }
        }
        // Not shown while the activity is missing or finishing; alertDialog then stays null from
        // dismissAlert.
        if (controller.getBaseActivity() != null && !controller.getBaseActivity().isFinishing()) {
            controller.alertDialog = builder.show();
        }
    }

    /**
     * Starts setting the lock's clock. It first switches to the application's current DeviceInfo.
     * If that device's PROGRAMING_CREDENTIAL_REQUIRED feature is enabled, a dialog asks for the
     * credential and its button goes to continueListener. Otherwise the lock-time service is
     * requested at once, and ServiceCreatedListener calls updateTime because syncState is
     * UPDATE_TIME.
     */
    public static void startTimeUpdate(LockAuditRetrievalController controller) {
        controller.syncState = LockAuditRetrievalController.SyncState.UPDATE_TIME;
        AppHolder appHolder = AppHolder.getInstance();
        controller.deviceInfo = appHolder.getTigershark().deviceInfo;

        boolean isProgrammingCredentialRequired = false;
        // A null device, or a missing feature, counts as no credential required.
        if (controller.deviceInfo == null) {
            Logger2.info("Device Info is null while saving properties");
        } else {
            FeatureValue programmingCredential = controller.deviceInfo.featureForKey("PROGRAMING_CREDENTIAL_REQUIRED");
            if (programmingCredential != null) {
                isProgrammingCredentialRequired = programmingCredential.isEnabled();
            }
        }

        // If Programming credential is required
        if (isProgrammingCredentialRequired) {
            Context applicationContext = appHolder.getTigershark().getApplicationContext();
            controller.showDetailedDialog(applicationContext.getString(R.string.provide_valid_programming_credential),
                    applicationContext.getString(R.string.continue_as_continue),
                    null,
                    controller.continueListener);
        } else {
            appHolder.getTigershark().getDeviceManager().getServiceForName("UPDATE_LOCK_TIME_SERVICE", controller.serviceCreatedListener);
        }
    }

    /**
     * Starts the operation that matches the type of the service the device manager hands back.
     * Interfaces are checked in order, so the first match wins.
     */
    public static final class ServiceCreatedListener implements DeviceManager.ServiceCreatedCallback {

        public final LockAuditRetrievalController controller;

        public ServiceCreatedListener(LockAuditRetrievalController controller) {
            this.controller = controller;
        }

        @Override
        public final void onStateServiceCreated(DeviceManagerStateBase stateService) {
            Logger2.debug("onStateServiceCreated: %s", stateService);

            if (stateService instanceof IDeviceMaintenanceService) {
                ((IDeviceMaintenanceService) stateService).performMaintainence(controller.serviceEventListener, controller.completionListener);
            } else if (stateService instanceof IAuditRetrievalService) {
                IAuditRetrievalService auditService = (IAuditRetrievalService) stateService;
                // Progress is shown only while attached, but retrieval starts either way; the
                // result goes to completionListener.
                if (controller.getActivity() != null && controller.isAdded()) {
                    String retrieving_msg = controller.getString(R.string.IDS_STRING_AUDIT_RETRIEVING_MSG);
                    controller.showProgress(retrieving_msg);
                }
                autoRetrieveAudit = !controller.manuallyStarted;
                auditService.retrieveAudits(controller.completionListener);
            } else if (stateService instanceof IUpdateLockTimeService) {
                IUpdateLockTimeService updateLockTimeService = (IUpdateLockTimeService) stateService;
                // One service type serves both clock operations, chosen by syncState; with NONE
                // nothing is started.
                if (SyncState.CHECK_TIME == controller.syncState) {
                    Logger2.debug("onStateServiceCreated. state= %s", controller.syncState);
                    updateLockTimeService.checkTimeIsUpToDate(controller.completionListener);
                } else if (SyncState.UPDATE_TIME == controller.syncState) {
                    Logger2.debug("onStateServiceCreated. state= %s", controller.syncState);
                    if (controller.getActivity() != null && controller.isAdded())
                        controller.showProgress(controller.getString(R.string.update_date_progress));
                    updateLockTimeService.updateTime(controller.completionListener);
                } else {
                    Logger2.debug("onStateServiceCreated. Unknown state %s", controller.syncState);
                }
            }
        }

        @Override
        public final void onStateServiceCreationError(String serviceName) {
            // When the maintenance service is unavailable, the flow falls back to the power check,
            // just as after successful maintenance. A missing audit service is only logged.
            if ("DEVICE_MAINTAINENCE_SERVICE".equals(serviceName)) {
                DeviceInfo info = controller.deviceInfo;
                FragmentActivity activity = controller.getActivity();
                View view = controller.getBaseActivity().findViewById(android.R.id.content);
                DeviceInfo.checkIfPowerConnected(info, activity, view, new PowerCheckListener(controller));
            } else if ("AUDIT_RETRIEVAL_SERVICE".equals(serviceName)) {
                Logger2.debug("State service is null or not instance of IAuditRetrievalService %s", serviceName);
            }
        }
    }

    /**
     * Shows messages raised by a running service and, for the dialog types, reports the user's
     * answer back through the event callback.
     */
    public static final class ServiceEventListener implements IDeviceService.ServiceEventHandler {

        public final LockAuditRetrievalController controller;

        public ServiceEventListener(LockAuditRetrievalController controller) {
            this.controller = controller;
        }

        @Override
        public final void onEvent(DeviceServiceBase.ServiceEventType eventType, String messageText, IDeviceService.ServiceEventHandlerCallback eventCallback) {
            switch (eventType) {
                case INFORMATION:
                    if (!TextUtils.isEmpty(messageText)) {
                        View rootView = controller.getBaseActivity().findViewById(android.R.id.content).getRootView();
                        SnackbarStyler.showSnackbarMessage(rootView, messageText, 0);
                    }
                    break;
                case INFORMATION_WITH_CALLBACK:
                    if (!TextUtils.isEmpty(messageText)) {
                        // OK only. Its listener has no controller, so pressing OK reports true
                        // without showing progress.
                        showConfirmDialog(controller, messageText, new ResultDialogClickListener(eventCallback, null, null), null, false);
                    }
                    break;
                case CONFIRMATION:
                    if (!TextUtils.isEmpty(messageText)) {
                        // OK shows the exiting-bootloader progress and reports true; Cancel
                        // reports false with no progress.
                        ResultDialogClickListener onConfirm = new ResultDialogClickListener(eventCallback, controller, R.string.exiting_bootloader_mode);
                        showConfirmDialog(controller, messageText, onConfirm, new ResultDialogClickListener(eventCallback, null, null), false);
                    }
                    break;
                // Other event types, and empty messages, show nothing and leave the callback
                // unanswered.
                default:
                    break;
            }
        }
    }

    /**
     * Turns a dialog button into a boolean answer for the service, and can show a progress dialog
     * first.
     */
    public static final class ResultDialogClickListener implements DialogInterface.OnClickListener {

        public final IDeviceService.ServiceEventHandlerCallback callback;

        public final LockAuditRetrievalController controller;

        public final Integer messageResId;

        public ResultDialogClickListener(IDeviceService.ServiceEventHandlerCallback callback, LockAuditRetrievalController controller, Integer messageResId) {
            this.callback = callback;
            this.controller = controller;
            this.messageResId = messageResId;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // Progress is shown for any button when both controller and message are given; in the
            // CONFIRMATION case only the OK listener has them.
            if (null != controller && null != messageResId) {
                Resources resources = AppHolder.getInstance().getTigershark().getResources();
                String progressMessage = resources.getString(messageResId);
                controller.showProgress(progressMessage);
            }
            if (null != callback) {
                // Any other button code, such as neutral, gives no answer.
                if (which == Dialog.BUTTON_POSITIVE) {
                    callback.onEventHandled(true);
                } else if (which == Dialog.BUTTON_NEGATIVE) {
                    callback.onEventHandled(false);
                }
            }
        }
    }



    /**
     * Receives each service's result and chooses the next step of the flow.
     */
    public static final class ServiceCompletionListener implements IDeviceService.ServiceCompletionCallback {

        public final LockAuditRetrievalController controller;

        public final MainActivity mainActivity;

        public final AuditViewModel viewModel;

        /**
         * Field initializers read the application at construction, so it must be set up before the
         * fragment's onCreate builds this listener.
         */
        public final Context appContext = AppHolder.getInstance().getTigershark().getApplicationContext();

        public final String sourceAutoText = appContext.getResources().getString(R.string.analytics_set_date_and_time_source_auto);

        public final String sourceNaText = appContext.getResources().getString(R.string.analytics_set_date_and_time_source_na);

        public ServiceCompletionListener(LockAuditRetrievalController controller, MainActivity mainActivity) {
            this.controller = controller;
            this.mainActivity = mainActivity;
            viewModel = new ViewModelProvider(mainActivity).get(AuditViewModel.class);
        }

        /**
         * Shows the message in dialog 1001 with a retry callback. While paused it only sets the
         * flag, so onResume shows it later; pending_message must already hold the text for that
         * later display.
         */
        public final void showErrorAndRetry(String error_message) {
            if (!controller.paused) {
                controller.showErrorDialog(1001, error_message, new RetryCallback(this));
            } else {
                controller.has_pending_message = true;
            }
        }

        @Override
        public final void onComplete(IDeviceService service, TSException exception) {
            // Maintenance finished: an error is shown in an OK-only alert handled by
            // MainFragmentDialogListener, and success continues to the power check.
            if (service instanceof IDeviceMaintenanceService) {
                controller.dismissProgress();

                if (null != exception) { // null exception means success
                    showConfirmDialog(controller, exception.getLocalizedMessage(), new MainFragmentDialogListener(ServiceCompletionListener.this), null, false);
                } else {
                    controller.checkPowerConnected();
                }

            } else if (service instanceof IAuditRetrievalService) {
                controller.dismissProgress();
                // Once detached nothing more is done, since getString and the dialogs need an
                // attached fragment; the retrieving flag is then left unchanged.
                if (controller.getActivity() == null || !controller.isAdded()) {
                    return;
                }

                // Timestamp in the default locale's format, sent with the analytics event.
                String localDateTime = DateFormat.getDateTimeInstance().format(new Date());

                if (null != exception) { // null exception means success, for this service call
                    // A changed pairing password restarts the retrieval instead of reporting a
                    // failure.
                    if (TSException.ErrorCode.PAIR_PASSWORD_CHANGED == exception.getCode() && controller.getBaseActivity() != null) {
                        SnackbarStyler.showSnackbarMessage(controller.getBaseActivity().findViewById(android.R.id.content), appContext.getString(R.string.pair_pass_updated), 5000);
                        controller.retrieveAudit();
                    } else {
                        // We were not successful in retrieving audits
                        autoRetrieveAudit = !controller.manuallyStarted;

                        // A not-in-program-mode error gets the not-coupled text; any other error
                        // gets the generic failure text.
                        controller.pending_message = controller.getString(exception.isNotInProgramModeError() ? R.string.IDS_STRING_LOCK_NOT_COUPLED : R.string.IDS_STRING_COLLECT_AUDIT_FAILED);
                        if (!controller.paused) {
                            controller.showErrorDialog(1001, controller.pending_message, new RetryCallback(this));
                        } else {
                            controller.has_pending_message = true;
                        }
                        // Analytics records the model, the failure, the manual flag, the time,
                        // whether an audit is stored for the point, and the message.
                        controller.auditLogger.trackAudit(controller.deviceInfo.getModelName(), false, controller.manuallyStarted, localDateTime, AppFiles.isAuditRetrieved(controller.deviceInfo.getPointId()), controller.pending_message);
                    }
                } else {
                    // We were successful
                    autoRetrieveAudit = !controller.manuallyStarted;
                    controller.pending_message = controller.getString(R.string.IDS_STRING_AUDIT_SUCCESS);
                    controller.auditLogger.trackAudit(controller.deviceInfo.getModelName(), true,controller.manuallyStarted, localDateTime, AppFiles.isAuditRetrieved(controller.deviceInfo.getPointId()), "N/A");
                    // The success text takes the same dialog-or-pending path as errors, including
                    // the retry callback.
                    showErrorAndRetry(controller.pending_message); // Show the success message
                }

                Logger2.debug("Retrieving audit completed " + (exception == null ? "successfully" : "with error: " + exception));

                // Flips the view model's retrieving flag so observers see a change on each
                // completion, for example true becomes false; a null value stays null.
                MutableLiveData<Boolean> retrieving = viewModel.retrieving;
                Boolean value = retrieving.getValue();
                retrieving.setValue((value != null) ? !value : null);

            } else if (service instanceof IUpdateLockTimeService) {
                IUpdateLockTimeService updateLockTimeService = (IUpdateLockTimeService) service;
                controller.dismissProgress();

                // Built for every result, but used only by the error alert and as the negative
                // button of the clock warning.
                TimeUpdateFailureListener dialogListener = new TimeUpdateFailureListener(this);
                if (exception != null) {
                    Logger2.debug("LOCK date/time was updated with exception: %s", exception.getMessage());
                    mainActivity.logDateTimeSource(sourceAutoText, exception.getLocalizedMessage(), false);
                    // Changed pairing password: passwordChanged is set and the update restarts, so
                    // the final snackbar uses the password-updated text.
                    if (TSException.ErrorCode.PAIR_PASSWORD_CHANGED == exception.getCode()) {
                        controller.passwordChanged = true;
                        LockAuditRetrievalController.startTimeUpdate(controller);
                    } else {
                        showConfirmDialog(controller, exception.getLocalizedMessage(), dialogListener, null, false);
                    }

                } else {

                    // After a clock comparison, matching clocks lead on to the door data update
                    // and the audit; otherwise the user is warned and asked to update.
                    if (SyncState.CHECK_TIME == controller.syncState) {
                        if (updateLockTimeService.isUpToDate()) { // Date/time is up to date.
                            Logger2.debug("LOCK date/time is up to date: start retrieve audit");
                            mainActivity.logDateTimeSource(sourceNaText, sourceNaText, true);
                            controller.updateDoorsData();
                        } else {
                            String updateTimeWarningMessage;
                            Logger2.debug("LOCK date and time is different than device");
                            DeviceInfo deviceInfo = AppHolder.getInstance().getTigershark().deviceInfo;
                            // SPED Date and Time update message
                            boolean isLegacy = deviceInfo != null && deviceInfo.isLegacyDevice();
                            if (isLegacy) { //Legacy-SPED
                                updateTimeWarningMessage = controller.appContext.getString(R.string.IDS_STRING_SPED_UPDATETIME_WARN_MSG);
                            } else {
                                updateTimeWarningMessage = controller.appContext.getString(R.string.IDS_STRING_UPDATETIME_WARN_MSG);
                            }
                            CheckTimeDialogListener okDialogListener = new CheckTimeDialogListener(this);
                            // Show an error message explaining that the date is not up to date, and ask to update it.
                            DeviceInfo info = AppHolder.getInstance().getTigershark().deviceInfo;
                            isLegacy = info != null && info.isLegacyDevice();
                            // Non-legacy locks get Yes/No; legacy locks get OK and Cancel, because
                            // the negative listener is not null. Either way the positive button
                            // goes to CheckTimeDialogListener and the negative button to
                            // TimeUpdateFailureListener.
                            showConfirmDialog(controller, updateTimeWarningMessage, okDialogListener, dialogListener, !isLegacy);
                        }
                        // Reset even while the warning is still open, so a later service creation
                        // does nothing until a state is set again.
                        controller.syncState = SyncState.NONE;
                    } else if (SyncState.UPDATE_TIME == controller.syncState) {
                        Logger2.debug("Date/Time update finished successfully");
                        // Example: after an update restarted for a changed password,
                        // passwordChanged is true and the coupling-password text is chosen;
                        // otherwise the plain success text is used.
                        String message = appContext.getString(controller.passwordChanged ? R.string.IDS_STRING_DATE_TIME_COUPLING_PASSWORD_UPDATE_SUCCESS : R.string.IDS_STRING_DATE_TIME_SUCCESS);
                        controller.passwordChanged = false;
                        mainActivity.logDateTimeSource(sourceAutoText, sourceNaText, true);
                        if (controller.getBaseActivity() != null) {
                            SnackbarStyler.showSnackbarMessage(controller.getBaseActivity().findViewById(android.R.id.content), message, 5000);
                        }
                        // After a successful update the flow goes on to the door data update and
                        // then audit retrieval, subject to the retrieveAfterUpdate rule there.
                        controller.updateDoorsData();
                        controller.syncState = SyncState.NONE;
                    }

                }
            }
        }
    }

}
