/*
 * Lets the user program a lock from a door file and walks the work through a small integer state
 * machine. There are three steps: check the lock time, update the lock time, and program the lock.
 * transitionToState starts each step by asking the device manager for a named service. The service
 * callbacks then run the step and report back through completion, progress and event callbacks.
 * Dialog handlers either call transitionToState again or write `state` directly to STATE_INVALID,
 * so the same-state guard does not swallow a later transition. A progress dialog tagged
 * "progress_dialog" and a confirm dialog tagged "vm" are looked up by tag and reused, and progress
 * is drawn in the in-page progress view.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.ViewModelProvider;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.Tigershark;
import com.telmetia.tigershark.activity.BaseFragmentActivity;
import com.telmetia.tigershark.activity.MainActivity;
import com.telmetia.tigershark.activity.view.NoFilesLayout;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManager;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.service.DeviceInfo;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.CachingServiceCompletionCallback;
import com.telmetia.tigershark.model.service.services.DeviceServiceBase;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IProgramLockService;
import com.telmetia.tigershark.model.service.services.IUpdateLockTimeService;
import com.telmetia.tigershark.view.CustomProgressView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The fragment itself receives confirm-dialog results, door selections, back presses and dialog
 * clicks. Every one of those callbacks therefore acts on this instance's `state`, `doorFile` and
 * service fields.
 */
public class ProgramLockFragment extends BaseFragment2 implements ConfirmDialogFragment.DialogResultListener,
        DoorListAdapter.OnDoorSelectedListener, BackHandler, DialogInterface.OnClickListener {

    public static final int ZERO = 0;
    /**
     * Activity-scoped and shared with other fragments of the same activity; onConfigurationChanged
     * parks the visible confirm dialog in it.
     */
    public DarkModeViewModel stateViewModel;

    /**
     * Only the int values are stored, in the `state` field, so code compares with getValue()
     * instead of enum identity. STATE_INVALID (-1) matches no working state, and isInActiveState
     * treats it like the unset field value 0.
     */
    public enum State {
        STATE_INVALID(-1),
        STATE_INITIAL(1),
        STATE_CHECK_TIME(2),
        STATE_UPDATE_TIME(3),
        STATE_TIME_IN_SYNC(4),
        STATE_PROGRAM_LOCK(5);

        private final int value;

        State(final int newValue) {
            value = newValue;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Rebuilt for each time-service request, because its onStateServiceCreated reads `state` to
     * choose between checking and updating the time.
     */
    public DeviceManager.ServiceCreatedCallback serviceCreatedCallback;
    public IProgramLockService programLockService;
    /**
     * Saved from the last onEvent so the confirm dialog handlers can answer the service with true
     * or false once the user decides.
     */
    public IDeviceService.ServiceEventHandlerCallback eventHandledCallback;
    /**
     * programLockCallback and programLockEventCallback always point at the same object as
     * completionCallback when set by startProgramLock2.
     */
    public ProgramLockCompletionCallback programLockCallback;
    public ProgramLockCompletionCallback programLockEventCallback;
    public AnalyticsEventLogger dateTimeHelper;
    public ProgramLockViewModel programLockViewModel;

    /**
     * Starts at 0, which equals no State value, so the first transitionToState call always runs
     * its branch.
     */
    public int state;
    /**
     * Chooses between programming right away and updating the time first, and adds the update-time
     * sentence to the initial warning when false.
     */
    public boolean timeUpToDate = false;
    public String timestamp = "";
    /**
     * Must be set before the initial confirm dialog or a successful program completion, because
     * both dereference it.
     */
    public DoorContext doorFile;
    public NoFilesLayout noFilesLayout;
    public RecyclerView fileRecyclerView;
    public LinearLayout fileListLayout;
    public CustomProgressView progressView;
    public DoorListCallback doorListCallback;
    public String programmingAnalyticsSource;
    public String naAnalyticsSource;
    /**
     * May hold null when the view model has no value; all checks use Boolean.TRUE.equals, so null
     * counts as false.
     */
    public Boolean programModeFlag = false;

    public boolean hasPendingProgress = false;

    @Override public boolean shouldRetainInstance() {
        return true;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = null;
        // Both view models are scoped to the activity, so their values outlive this fragment's
        // view and are visible to other fragments of the activity.
        programLockViewModel = new ViewModelProvider(requireActivity()).get(ProgramLockViewModel.class);
        stateViewModel = new ViewModelProvider(requireActivity()).get(DarkModeViewModel.class);
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_program_lock, container, false /*attachToRoot*/);
        return view;
    }

    @Override public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        programmingAnalyticsSource = getResources().getString
                (R.string.analytics_set_date_and_time_source_programming);
        naAnalyticsSource = getResources().getString(R.string.analytics_set_date_and_time_source_na);

        noFilesLayout = view.findViewById(R.id.llvNoFilesLayout);
        noFilesLayout.setNoFilesHeaderText(getResources().getString(R.string.IDS_STRINGS_NO_FILES_HEADER));
        noFilesLayout.setNofilesInfoText(getResources().getString(R.string.IDS_STRINGS_NO_DOOR_FILES_INFO));

        // List and progress views start hidden; setContentVisibility later picks exactly one of
        // the three content views.
        fileListLayout = view.findViewById(R.id.llvDoorFileList);
        fileListLayout.setVisibility(View.GONE);

        fileRecyclerView = view.findViewById(R.id.rvDoorFileList);
        fileRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        progressView = view.findViewById(R.id.llvDoorFileProgressBarViews);
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getBaseActivity()).setBackNavigationMode(true);
        dateTimeHelper = new AnalyticsEventLogger(getBaseActivity());
        timestamp = PimUtils.getModelName();
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().getSupportActionBar()
                .setTitle(ViewControllerRegistry.getTitle(getActivity(), "ITSSetupLockViewController"));
        // With program mode on, the door and time status come from the shared view model, so the
        // door list is skipped.
        programModeFlag = programLockViewModel.getProgramModeEnabled().getValue();
        if (Boolean.TRUE.equals(programModeFlag)) {
            // Shows the progress view as an indeterminate spinner before the service calls begin.
            updateProgress(0.0D, ProgressStages.IDLE);
            timeUpToDate = Boolean.TRUE.equals(programLockViewModel.getTimeUpToDate().getValue());
            doorFile = programLockViewModel.getDoorContext().getValue();
            // The same-state guard in transitionToState makes a repeated resume harmless. For
            // example, with `state` already 5, transitionToState(5) returns without starting a
            // second program.
            if (timeUpToDate) {
                transitionToState(State.STATE_PROGRAM_LOCK.getValue());
            } else {
                Logger2.info("initServiceCompletionCallback()");
                // Set before moving to STATE_UPDATE_TIME because TimeServiceCallback passes
                // completionCallback to updateTime.
                completionCallback = new TimeCompletionCallback(this, this);
                transitionToState(State.STATE_UPDATE_TIME.getValue());
            }
        } else {
            // Without program mode the door list is requested on every resume; DoorListCallback
            // decides between list, empty layout and error dialog.
            if (doorListCallback == null) {
                doorListCallback = new DoorListCallback();
            }
            AppFiles.INSTANCE.requestDoorList(new DoorListCallback());
        }
    }

    /**
     * Shows the progress dialog and requests the service that updates the lock time.
     */
    public void startUpdateTime() {
        // Called both from transitionToState and from the retry branch of the 467 confirm dialog.
        // The retry path has to call it directly, since `state` already equals STATE_UPDATE_TIME
        // and transitionToState would return early.
        showProgressDialog(R.string.updating_date_and_time, true);
        Logger2.info("prepareUpdateTime");
        Logger2.info("initServiceCreatedCallback()");
        // `state` must already be STATE_UPDATE_TIME when the service arrives, or
        // TimeServiceCallback reports an error instead of updating.
        serviceCreatedCallback = new TimeServiceCallback();
        getBaseActivity().getTigershark().getDeviceManager()
                .getServiceForName("UPDATE_LOCK_TIME_SERVICE", serviceCreatedCallback);
    }

    @Override
    public void onDestroy() {
        // Undoes the back-navigation mode from onActivityCreated and sets isActive back to true,
        // which onBackPressed may have cleared.
        super.onDestroy();
        ((MainActivity) getBaseActivity()).setBackNavigationMode(false);
        ((MainActivity) getBaseActivity()).isActive = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes a credential dialog tagged "r71" so it does not outlive this fragment's view.
        Fragment frag = getBaseActivity().
                getSupportFragmentManager().findFragmentByTag("r71");
        if (frag instanceof ProgramCredentialDialog) {
            ((ProgramCredentialDialog) frag).dismiss();
        }
        // Clears the shared program-lock view model and hides any progress dialog when the view
        // goes away.
        programLockViewModel.reset();
        showProgressDialog(0, false);
    }

    /**
     * Keeps an existing ProgramLockCompletionCallback, so a restart such as the
     * PAIR_PASSWORD_CHANGED retry reuses the same object. That one object is passed as the
     * completion, progress and event callback.
     */
    public void startProgramLock2(DoorContext doorContext) {

        Logger2.info("startProgramLock()");
        if (!(completionCallback instanceof ProgramLockCompletionCallback)) {
            ProgramLockCompletionCallback programCallback = new ProgramLockCompletionCallback(this);
            Logger2.info("MyProgramLockCallback callback = new MyProgramLockCallback(this)");
            completionCallback = programCallback;
            programLockCallback = programCallback;
            programLockEventCallback = programCallback;
        }
        ((Tigershark) getActivity().getApplication()).getDeviceManager()
                .getServiceForName("PROGRAM_LOCK_SERVICE", new DeviceManager.ServiceCreatedCallback() {
                    @Override
                    public void onStateServiceCreated(DeviceManagerStateBase deviceService) {
                        // The service may arrive after the fragment is detached; without this
                        // check getString and getBaseActivity would fail.
                        if (!isAdded()) {
                            return;
                        }
                        if (deviceService instanceof IProgramLockService) {
                            programLockService = (IProgramLockService) deviceService;
                            // The final argument is an analytics source string chosen by
                            // programModeFlag.
                            programLockService.programLockWithDoorInfo(doorContext,
                                    completionCallback,
                                    programLockCallback,
                                    programLockEventCallback,
                                    false,
                                    getBaseActivity().getString(Boolean.TRUE.equals(programModeFlag) ?
                                            R.string.analytics_programming_device_management :
                                            R.string.analytics_device_settings));
                        } else {
                            // A service of the wrong type is handled exactly like a failed
                            // creation, with a null message.
                            onStateServiceCreationError(null);
                        }
                    }

                    @Override
                    public void onStateServiceCreationError(String errorMessage) {
                        if (!isAdded()) {
                            return;
                        }
                        // This assigns the field directly instead of calling transitionToState.
                        // STATE_INVALID lets a later transitionToState(STATE_INITIAL) run.
                        state = State.STATE_INVALID.getValue();
                        Logger2.error("Service wasn't created: %s", errorMessage);
                        // Error dialog 1001 is shown and the progress dialog hidden, leaving the
                        // user on the current screen.
                        showErrorDialog(1001, getString(R.string.failed_to_program_lock_offline), null);
                        showProgressDialog(0, false);
                    }
                });
    }

    /**
     * <p> Program lock – decide the new state </p>
     *
     * @param state
     *     state to check
     */
    public void transitionToState(final int state) {
        // Equal states return at once. To rerun a step, callers first write STATE_INVALID into
        // `state`, as the error paths and the negative 462 answer do.
        if (state == this.state) {
            return;
        }
        this.state = state;
        if (this.state == State.STATE_INITIAL.getValue()) {
            // The user's answer returns as dialog type 462 in onConfirmPositive or onDialogResult.
            showConfirmDialog(null, 462, State.STATE_INITIAL.getValue());
        } else if (this.state == State.STATE_CHECK_TIME.getValue()) {
            Logger2.info("prepareCheckTimeIsUpToDate");
            Logger2.info("initServiceCreatedCallback()");
            // Fresh service and completion callbacks are made for each check, and the service runs
            // checkTimeIsUpToDate because `state` is already STATE_CHECK_TIME. Values with no
            // branch, such as STATE_TIME_IN_SYNC or STATE_INVALID, are only stored.
            serviceCreatedCallback = new TimeServiceCallback();
            Logger2.info("initServiceCompletionCallback()");
            completionCallback = new TimeCompletionCallback(this, this);
            getBaseActivity().getTigershark().getDeviceManager()
                    .getServiceForName("UPDATE_LOCK_TIME_SERVICE", serviceCreatedCallback);
        } else if (this.state == State.STATE_UPDATE_TIME.getValue()) {
            startUpdateTime();
        } else if (this.state == State.STATE_PROGRAM_LOCK.getValue()) {
            startProgramLock2(doorFile);
        }
    }

    /**
     * Starts the lock time check or update that the current state asks for, once the time service
     * exists. In any other state, or without the time service, the step ends with an error.
     */
    public final class TimeServiceCallback implements DeviceManager.ServiceCreatedCallback {

        @Override
        public void onStateServiceCreated(DeviceManagerStateBase deviceService) {
            if (!isAdded()) {
                return;
            }
            // `state` is read when the service arrives, not when it was requested. If it changed
            // in between, neither branch matches and the error path runs.
            if (deviceService instanceof IUpdateLockTimeService
                    && state == State.STATE_CHECK_TIME.getValue()) {
                ((IUpdateLockTimeService) deviceService).checkTimeIsUpToDate(completionCallback);
            } else if (deviceService instanceof IUpdateLockTimeService
                    && state == State.STATE_UPDATE_TIME.getValue()) {
                ((IUpdateLockTimeService) deviceService).updateTime(completionCallback);
            } else {
                onStateServiceCreationError(null);
            }
        }

        @Override
        public void onStateServiceCreationError(String errorMessage) {
            if (!isAdded()) {
                return;
            }
            Logger2.error("Time service wasn't created: %s", errorMessage);
            // STATE_INVALID lets the next transitionToState run even if it names the state that
            // just failed.
            state = State.STATE_INVALID.getValue();
            showErrorDialog(1001, getString(R.string.update_date_error), null);
            showProgressDialog(0, false);
        }
    }

    /**
     * Handles completion, progress and events of the program lock service.
     */
    public final class ProgramLockCompletionCallback extends CachingServiceCompletionCallback
            implements IDeviceService.ServiceProgressCallback, IDeviceService.ServiceEventHandler {

        public ProgramLockCompletionCallback(Fragment fragment) {
            super(fragment);
        }

        @Override
        public void onCachedComplete(IDeviceService service, TSException exception) {
            // The fragment may be gone by the time the service completes; in that case the result
            // is only logged.
            if (getFragment() == null) {
                Logger2.info("Program lock completed, activity is null");
                return;
            }
            // UI work below must run on the main thread, so a call from another thread throws
            // instead of touching views.
            if (!PimUtils.isOnMainThread()) {
                throw new IllegalStateException("Called not from UI thread");
            }
            // On success the door data is marked programmed. In MainActivity the back stack is
            // cleared, a snackbar is shown on the content root's first child and a rating prompt
            // follows.
            if (exception == null) {
                AppFiles.INSTANCE.markProgrammed(doorFile.getDoorFileData());
                final BaseFragmentActivity activity = getBaseActivity();
                final String successMessage = getString(R.string.IDS_STRING_PROGRAM_LOCK_SUCCESS);
                if (activity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) activity;
                    mainActivity.clearBackStack();
                    SnackbarStyler.showSnackbar(
                            ((ViewGroup) mainActivity.findViewById(android.R.id.content)).getChildAt(0),
                            R.string.IDS_STRING_PROGRAM_LOCK_SUCCESS);
                    mainActivity.engageRating(getString(R.string.programmed), true);
                } else {
                    SnackbarStyler.showSnackbarMessage(getView(), successMessage, 0);
                }
            } else if (exception.getCode() == TSException.ErrorCode.PAIR_PASSWORD_CHANGED) {
                String message = getString(R.string.pair_pass_updated);
                SnackbarStyler.showSnackbarMessage(requireView(), message, 0);
                startProgramLock2(doorFile);
            } else if (exception.getCode() == TSException.ProgramLockErrorCode.LOCK_DATE_UPDATE_REQUIRED) {
                String message = getString(R.string.update_date_different);
                Logger2.error(message);
                SnackbarStyler.showSnackbarMessage(getView(), message, 0);
            } else if (exception.getCode() == TSException.ErrorCode.DEVICE_IS_NOT_IN_PROGRAM_MODE) {
                String message = getString(R.string.IDS_STRING_LOCK_NOT_COUPLED);
                Logger2.error(message);
                showConfirmDialog(1001,
                        message,
                        null,
                        new DialogClickListener(ProgramLockFragment.this, 1));
            } else if (TSException.ErrorCode.CONNECTION_TIMEOUT == exception.getCode()) {
                String message = getString(R.string.failed_to_program_lock_offline);
                Logger2.error("Programming lock failed due to timeout");
                showConfirmDialog(1001,
                        message,
                        null,
                        (given0, given1) -> ProgramLockFragment.this.onClick(given0, given1));
            } else if (exception.getCode() == TSException.ParserErrorCode.DOOR_FILE_NOT_COMPATIBLE) {
                String message = exception.getLocalizedMessage();
                Logger2.error("Programming lock failed due to door users count is more than max user count ");
                showConfirmDialog(1001,
                        message,
                        null,
                        new DialogClickListener(ProgramLockFragment.this, 1));
            } else  {
                String message = getString(R.string.failed_to_program_lock_offline);
                Logger2.error(exception.getLocalizedMessage(), "Programming lock failed due to exception");
                FragmentActivity activity = getActivity();
                if (activity instanceof MainActivity) {
                    Log.e("Error", "Popup shown");
                    MainActivity mainActivity = (MainActivity) activity;
                    new Handler(Looper.myLooper()).postDelayed(
                            new ErrorPopupRunnable(mainActivity, message), 250L);
                }
            }
            // Every branch ends by dismissing a leftover progress dialog, allowing state loss in
            // case state was already saved.
            Fragment progressDialog = getFragment().getActivity().getSupportFragmentManager().findFragmentByTag("progress_dialog");
            if (progressDialog instanceof ProgressDialogFragment) {
                ((ProgressDialogFragment) progressDialog).dismissAllowingStateLoss();
            }
        }

        @Override public void onProgress(final String progress, final double completion) {
            if (getFragment() == null) {
                Logger2.info("Program lock progress, activity is null");
                return;
            }
            if (!PimUtils.isOnMainThread()) {
                throw new IllegalStateException("Called not from UI thread");
            }
            Log.e("programming percentage", completion+"");
            // The first progress update dismisses the progress dialog, so the in-page progress
            // view takes over from it.
            Fragment progressDialog = getFragment().getActivity().getSupportFragmentManager().findFragmentByTag("progress_dialog");
            if (progressDialog instanceof ProgressDialogFragment) {
                ((ProgressDialogFragment) progressDialog).dismissAllowingStateLoss();
            }
            updateProgress(completion, progress);
        }

        @Override
        public void onEvent(DeviceServiceBase.ServiceEventType eventType, String eventMessage,
                            IDeviceService.ServiceEventHandlerCallback callback) {
            // The callback is stored for every event type, but only INFORMATION_WITH_CALLBACK
            // shows a dialog. That is dialog 468 with subtype 3, and onConfirmPositive then asks a
            // second 468 question with subtype 2 before answering.
            eventHandledCallback = callback;
            switch (eventType) {
                case INFORMATION_WITH_CALLBACK: {
                    showConfirmDialog(eventMessage, 468, 3);
                    break;
                }
                default:
                    break;
            }
        }
    }

    public final class DoorListCallback implements AppFiles.UpdateCallback {

        @Override public void onLoaded(final ArrayList<DoorContext> documents) {
            // A non-empty list switches to list mode; selections reach this fragment through the
            // SentryAdapter wrapper.
            if(!documents.isEmpty()) {
                setContentVisibility(1);
                DoorListAdapter adapter = new DoorListAdapter(documents,
                        new SentryAdapter(ProgramLockFragment.this));
                fileRecyclerView.setAdapter(adapter);
            } else {
                Logger2.error("Received empty door list");
                setContentVisibility(0);
            }
        }

        @Override public void onError() {
            // Both content views are hidden so only the 464 dialog shows, and that dialog asks for
            // a back press when dismissed.
            fileListLayout.setVisibility(View.GONE);
            noFilesLayout.setVisibility(View.GONE);
            showConfirmDialog(getString(R.string.error_retrieving_door_file), 464, 2);
        }
    }

    @Override public void onDoorSelected(final DoorContext document) {
        // The door must be stored before the transition, because later steps read doorFile.
        doorFile = document;
        transitionToState(State.STATE_CHECK_TIME.getValue());
    }

    /**
     * @param mode 0 shows the empty layout, 1 the door list, 2 the progress view
     */
    public void setContentVisibility(final int mode) {
        // Mode values other than 0, 1 or 2 leave every view as it was.
        switch (mode) {
            case 0: {
                noFilesLayout.setVisibility(View.VISIBLE);
                fileListLayout.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                break;
            }
            case 1: {
                noFilesLayout.setVisibility(View.GONE);
                fileListLayout.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                break;
            }
            case 2: {
                noFilesLayout.setVisibility(View.GONE);
                fileListLayout.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
        }
    }

    public void showProgressDialog(int message, boolean isShown) {
        // A detached fragment has no activity fragment manager to work with, so both showing and
        // hiding do nothing.
        if (!isAdded()) {
            return;
        }

        if(isShown) {
            Fragment progressDialog = getBaseActivity().getSupportFragmentManager().findFragmentByTag("progress_dialog");
            ProgressDialogFragment progressDialogFragment;
            if (progressDialog instanceof ProgressDialogFragment) {
                // A dialog that is already showing is left alone, so two calls in a row do not
                // stack dialogs.
                if (progressDialog.isAdded())
                    return;
                progressDialogFragment = (ProgressDialogFragment) progressDialog;
            } else {
                progressDialogFragment = new ProgressDialogFragment();
            }
            // show custom progress bar
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_SHOW_CUSTOM_DIALOG", true);
            progressDialogFragment.setArguments(bundle);

            // A message id of 0 or less gives an empty message; callers hide the dialog with
            // showProgressDialog(0, false).
            progressDialogFragment.setMessage(message >0 ? getString(message): "");
            // The fixed tag lets every other method here find and dismiss the same dialog.
            progressDialogFragment.show(getBaseActivity().getSupportFragmentManager(), "progress_dialog");
            Logger2.info("Progress dialog showed");
        } else {
            Fragment progressDialog = getBaseActivity().getSupportFragmentManager().findFragmentByTag("progress_dialog");
            if (progressDialog instanceof ProgressDialogFragment) {
                ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment) progressDialog;
                if (progressDialogFragment.isAdded()) {
                    progressDialogFragment.dismissAllowingStateLoss();
                    Logger2.info("Progress dialog dismissed");
                }
            }
        }
    }

    public void updateProgress(double completion, String progress) {
        // Any call switches the screen to the progress view, even for a stage that matches no
        // branch below. `progress` must not be null, since equals is called on it.
        setContentVisibility(2);
        if (progress.equals(ProgressStages.IDLE)
                || progress.equals(ProgressStages.SENDING)
                || progress.equals(ProgressStages.PREPARING)) {
            // SENDING and PREPARING are replaced by one localized "sending" text, while IDLE is
            // shown as the stage value itself.
            if (!progress.equals(ProgressStages.IDLE)) {
                progress = getResources()
                        .getString(R.string.IDS_STRING_PROGRAMING_SENDING_DATA);
            }
            progressView.setProgressMessage(progress);
            progressView.setProgressPercentVisibility(View.GONE);
            progressView.setIndeterminateProgressVisible(true);
        } else if (progress.equals(ProgressStages.PROGRESS)) {
            progressView.setProgressPercentVisibility(View.VISIBLE);
            progressView.setProgressMessage(progress);
            progressView.setIndeterminateProgressVisible(false);
            // `completion` is a fraction in 0..1, truncated to a whole percent; for example 0.456
            // becomes 45.
            progressView.setProgressValue((int) (completion * 100));
        }
    }

    @Override
    public void onConfirmPositive(int dialogName, Serializable tag) {
        Logger2.info("onConfirmPositive() with type = %d", dialogName);
        switch (dialogName) {
            case 468: {
                // A tag that is not an Integer becomes -1, so it never matches subtype 3.
                Integer dialogID = tag instanceof Integer ? (Integer) tag : -1;
                if (dialogID == 3) {
                    // Show confirm dialog
                    showConfirmDialog(getString(R.string.IDS_STRING_DOOR_CONTAINS_FORMAT_ERRORS_WARN_MSG),
                            468, 2);
                } else if (eventHandledCallback != null) {
                    // Shows the progress dialog before telling the service to go on, so the wait
                    // is covered until onProgress dismisses it.
                    showProgressDialog(R.string.IDS_STRING_PROGRESSBAR_TEXT4, true);
                    eventHandledCallback.onEventHandled(true);
                }
                break;
            }
            case 467: {
                // 467 retries the current step directly; transitionToState would ignore it,
                // because `state` already holds that step.
                if (state == State.STATE_UPDATE_TIME.getValue()) {
                    startUpdateTime();
                } else if (state == State.STATE_PROGRAM_LOCK.getValue()) {
                    startProgramLock2(doorFile);
                }
                break;
            }
            case 462: {
                // Answer to the initial warning: program now if the time is current, otherwise
                // update the time first.
                if (timeUpToDate) {
                    transitionToState(State.STATE_PROGRAM_LOCK.getValue());
                } else {
                    transitionToState(State.STATE_UPDATE_TIME.getValue());
                }
                break;
            }
            case 471: {
                FragmentActivity mainActivity = getActivity();
                if (mainActivity instanceof MainActivity) {
                    mainActivity.getSupportFragmentManager().popBackStack();
                    // The screen is left before sending stops; the null check covers a user
                    // leaving before the program service was created.
                    if (programLockService != null) {
                        programLockService.stopSendingData();
                    }
                }
                break;
            }
            default: {
                Logger2.error("Unhandled confirm dialog type: %d", dialogName);
                break;
            }
        }
    }

    @Override
    public void onDialogResult(int dialogName, Serializable tag) {
        // Negative answers arrive here, as the log text says, keyed by the same dialog type
        // numbers as onConfirmPositive.
        Logger2.info("onConfirmNegative() with type = %d", dialogName);
        switch (dialogName) {
            case 468: {
                // User chose to stop the program lock retry process.
                if (Boolean.TRUE.equals(programModeFlag)) {
                    // In program mode a refusal ends the flow: the shared view model is reset and
                    // the screen popped.
                    programLockViewModel.reset();
                    requireActivity().getSupportFragmentManager().popBackStack();
                } else {
                    Fragment confirmDialog = getBaseActivity().getSupportFragmentManager().findFragmentByTag("vm");
                    if (confirmDialog instanceof ConfirmDialogFragment) {
                        ((ConfirmDialogFragment) confirmDialog).dismiss();
                    }
                    // Outside program mode the user goes back to the door list, and the waiting
                    // service is told the event was declined.
                    setContentVisibility(1);
                    if (eventHandledCallback != null) {
                        eventHandledCallback.onEventHandled(false);
                    }
                }
                break;
            }
            case 467: {
                showProgressDialog(0, false);
                break;
            }
            case 462: {
                // A cancelled initial warning leaves the state machine unset, so choosing a door
                // again starts over from the time check.
                state = State.STATE_INVALID.getValue();
                break;
            }
            case 471: {
                ((MainActivity)getBaseActivity()).isActive = true;
                Fragment confirmDialog = getBaseActivity().getSupportFragmentManager().findFragmentByTag("vm");
                if (confirmDialog instanceof ConfirmDialogFragment) {
                    ((ConfirmDialogFragment) confirmDialog).dismiss();
                }
                break;
            }
            default: {
                Logger2.error("Unhandled confirm dialog type: %d", dialogName);
                break;
            }
        }
    }

    public static boolean isInActiveState(ProgramLockFragment fragment) {
        // Returns true only when `state` matches none of the five working values; for example both
        // the unset 0 and STATE_INVALID (-1) give true.
        return State.STATE_INITIAL.getValue() != fragment.state
                && State.STATE_CHECK_TIME.getValue() != fragment.state
                && State.STATE_UPDATE_TIME.getValue() != fragment.state
                && State.STATE_TIME_IN_SYNC.getValue() != fragment.state
                && State.STATE_PROGRAM_LOCK.getValue() != fragment.state;
    }

    public void showConfirmDialog(final String message,
                                   final int dialogType,
                                   final int dialogSubtype) {
        // Any progress dialog is hidden before the confirm dialog, so the two are not shown
        // together.
        Logger2.info("this showConfirmDialog %d, %d,%s", dialogType, dialogSubtype, message);
        // remove any active progress dialog
        showProgressDialog(0, false);
        if (!isAdded()) {
            return;
        }
        ConfirmDialogArgs args = new ConfirmDialogArgs();
        args.dialogType = dialogType;
        args.dialogSubType = dialogSubtype;
        switch (dialogType) {
            case 462: {
                // The initial warning compares the connected lock's door name with the door file's
                // name. An empty lock name, equal names and different names each get their own
                // text, and uninitialized device info falls back to a generic warning with the
                // file's name.
                if (State.STATE_INITIAL.getValue() == dialogSubtype) {
                    args.positiveButtonText = R.string.ok;
                    args.negativeButtonText = R.string.cancel;
                    String programLockWarningMessage;
                    DeviceInfo deviceInfo = AppHolder.getInstance().getTigershark().deviceInfo;
                    String updateTimeMessage = timeUpToDate ? "" :
                            getString(R.string.IDS_STRING_PROGRAM_LOCK_UPDATE_TIME_MESSAGE);
                    if (deviceInfo != null && deviceInfo.isInitialized()) {
                        String doorName = deviceInfo.getDoorName();
                        String doorNameOnTablet = doorFile.getDoorName();
                        if (TextUtils.isEmpty(doorName)) {
                            programLockWarningMessage = getString(R.string.IDS_STRING_DOOR_NAME_MISMATCH, updateTimeMessage);
                        } else if (doorName.equals(doorNameOnTablet)) {
                            programLockWarningMessage = getString(R.string.IDS_STRING_DOOR_NAME_SAME, doorName, updateTimeMessage, doorNameOnTablet);
                        } else {
                            programLockWarningMessage = getString(R.string.IDS_STRING_CHANGE_PROGRAM_LOCK_MESSAGE, deviceInfo.getDoorName(),
                                    doorNameOnTablet, updateTimeMessage);
                        }
                    } else {
                        programLockWarningMessage = getString(R.string.IDS_STRING_WARN_MSG_PROGRAM_LOK, doorFile.getDoorName(), updateTimeMessage);
                    }
                    // Legacy devices get Yes/No buttons in place of OK/Cancel.
                    if (deviceInfo != null && deviceInfo.isLegacyDevice()) {
                        args.positiveButtonText = R.string.IDS_STRING_YES;
                        args.negativeButtonText = R.string.IDS_STRING_NO;
                    }
                    args.messageText = programLockWarningMessage;
                } else {
                    // Other 462 subtypes show the caller's message with a single OK button.
                    args.messageText = message;
                    args.positiveButtonText = R.string.ok;
                }
                break;
            }
            case 464: {
                args.needsBackPressOnDismiss = true;
                args.messageText = message;
                break;
            }
            case 468: {
                args.messageText = message;
                args.positiveButtonText = R.string.ok;
                args.negativeButtonText = R.string.cancel;
                break;
            }
            case 471: {
                args.messageText = message;
                args.positiveButtonText = R.string.yes_as_yes;
                args.negativeButtonText = R.string.no_as_no;
                break;
            }
            default: {
                // An unknown dialog type fails the assertion and returns without showing anything.
                PimUtils.assertTrue("Unreachable case!", false);
                return;
            }
        }

        FragmentManager fragManager = getBaseActivity().getSupportFragmentManager();
        Fragment activeDialog = fragManager.findFragmentByTag("vm");
        ConfirmDialogFragment confirmDialog;
        // The "vm" dialog is reused if one exists, so at most one confirm dialog normally carries
        // that tag.
        if (activeDialog instanceof ConfirmDialogFragment) {
            confirmDialog = (ConfirmDialogFragment) activeDialog;
        } else {
            confirmDialog = new ConfirmDialogFragment();
        }
        if (confirmDialog.isAdded()) {
            // While a confirm dialog is showing, only type 468 still appears, as a new dialog
            // under the same tag; other types are dropped.
            if (468 == dialogType) {
                args.create().show(fragManager, "vm");
            }
            return;
        }
        args.putArguments(confirmDialog);
        // Arguments are set even when the fragment is not resumed, but the dialog is shown only
        // while it is resumed.
        if (isResumed()) {
            confirmDialog.show(fragManager, "vm");
        }
    }

    @Override public boolean onBackPressed() {
        ((MainActivity) getBaseActivity()).isActive = false;
        boolean handled = false;
        // Leaving mid-program needs a confirmation (type 471), so the back press is consumed.
        // Otherwise false lets the activity handle it.
        if (progressView.getVisibility() == View.VISIBLE) {
            showConfirmDialog(getString(R.string.IDS_STRING_PROGRAMMING_STATUS_HALT_INFO),
                    471, -1);
            handled = true;
        }
        return handled;
    }

    /**
     * Pops the back stack; the connection-timeout dialog routes its click here.
     */
    @Override public void onClick(final DialogInterface dialog, final int which) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The night bits are known only when they equal NO or YES; an undefined value takes no
        // action.
        int nightMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean isNightModeKnown = nightMode == Configuration.UI_MODE_NIGHT_NO
                || nightMode == Configuration.UI_MODE_NIGHT_YES;
        // The stored "system_theme" value is compared with -1, and the shared view model's state
        // string with "initiated_state".
        boolean isNightFollowSystem = Prefs.getInt("system_theme") == -1;
        boolean isInitiate = stateViewModel.state.equals("initiated_state");
        if (isNightModeKnown && (isNightFollowSystem || isInitiate)) {
            FragmentManager fragManager = getBaseActivity().getSupportFragmentManager();
            Fragment confirmDialog = fragManager.findFragmentByTag("vm");
            if (confirmDialog instanceof ConfirmDialogFragment) {
                // When either condition holds, the visible confirm dialog is stored in the shared
                // view model's pendingDialog.
                stateViewModel.pendingDialog = confirmDialog;
            }
        }
    }
}
