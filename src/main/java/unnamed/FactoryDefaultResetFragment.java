/*
 * Screen offering one or two factory default reset levels: a level button opens a yes/no confirm
 * dialog, and a positive answer shows a progress dialog and runs startFactoryReset. That method
 * fetches the reset service from the device manager and gives it a completion callback that
 * dismisses the progress dialog, logs the outcome through resetLogger, and then either leaves the
 * screen or stays with an error. The main activity's back navigation mode is on from onViewCreated
 * until onDestroy, and both buttons' enabled states survive recreation through the saved bundle.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.Tigershark;
import com.telmetia.tigershark.activity.MainActivity;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManager;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.service.DeviceInfo;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.commands.NigelFactoryDefaultResetRequest;
import com.telmetia.tigershark.model.service.services.CachingServiceCompletionCallback;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IFactoryDefaultResetService;

import java.io.Serializable;

/**
 * Screen for starting a factory default reset
 */
public class FactoryDefaultResetFragment
		extends BaseFragment2
		implements View.OnClickListener, BackHandler, ConfirmDialogFragment.DialogResultListener
{
	/**
	 * Created in onViewCreated and used by the completion callback to log each success or failure.
	 */
	public FactoryResetAnalytics	resetLogger;
	public boolean					hasMultipleLevels;
	public View						level1Button;
	public View						level2Button;
	public static final int			NO_REQUEST_CODE			= 0;
	/**
	 * Request codes sent through the confirm dialog; onConfirmPositive maps them back to level 1
	 * or level 2.
	 */
	private static final int		DIALOG_REQUEST_CODE_1	= 472;
	private static final int		DIALOG_REQUEST_CODE_2	= 473;
	/**
	 * Set in startFactoryReset for AD offline or CO devices, and left unchanged when no device
	 * info exists; on success it chooses disconnecting and going to the devices screen over
	 * popping the back stack.
	 */
	public boolean					isAdOffline				= false;

	/**
	 * ViewState keys
	 */
	public enum ViewStateKey {
		/**
		 * Holds the level 1 button's enabled state, which on restore also decides whether the
		 * progress dialog is shown.
		 */
		STATE_VIEWS("fdr_views"),
		STATE_LEVEL_2_BTN("fdr_level_2_btn");

		private final String value;

		ViewStateKey(String val) {
			this.value = val;
		}

		public static String getKey(ViewStateKey key) {
			return key.value;
		}
	}

	@Override
	public boolean shouldRetainInstance() {
		return true;
	}

	@Override
	public boolean onBackPressed() {
		((MainActivity) getBaseActivity()).isActive = false;
		return false;
	}

	@Override
	public void onConfirmPositive(final int pRequestCode, Serializable pData) {
		// Passing false shows the progress dialog before the reset request; the completion
		// callback dismisses it.
		setProgressVisible(false);
		if (pRequestCode == DIALOG_REQUEST_CODE_1) {
			startFactoryReset(NigelFactoryDefaultResetRequest.FDR_LEVEL.LEVEL_1);
		} else if (pRequestCode == DIALOG_REQUEST_CODE_2) {
			startFactoryReset(NigelFactoryDefaultResetRequest.FDR_LEVEL.LEVEL_2);
		}
	}

	@Override
	public void onDialogResult(final int pRequestCode, Serializable pData) {
		// nothing to do
	}

	@Override
	public void onClick(View view) {
		// Each level button opens the confirm dialog with its own request code and message; other
		// ids are ignored.
		switch (view.getId()) {
		case R.id.fdr_level_1:
			showConfirmDialog(DIALOG_REQUEST_CODE_1, getString(R.string.IDS_STRING_FRD_LVL1_MSG));
			break;

		case R.id.fdr_level_2:
			showConfirmDialog(DIALOG_REQUEST_CODE_2, getString(R.string.IDS_STRING_FRD_LVL2_MSG));
			break;

		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_factory_default_reset, container, false);
	}

	@Override
	public void onDestroy() {
		// After the base teardown, undoes the back navigation mode set in onViewCreated and the
		// isActive change made in onBackPressed.
		super.onDestroy();
		((MainActivity) getBaseActivity()).setBackNavigationMode(false);
		((MainActivity) getBaseActivity()).isActive = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		getBaseActivity().getSupportActionBar().setTitle(getString(R.string.IDS_STRING_FDRDLG_TITLE));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Requires onViewCreated to have set both buttons; onViewCreated reads these keys back on
		// recreation.
		outState.putBoolean(ViewStateKey.getKey(ViewStateKey.STATE_VIEWS), level1Button.isEnabled());
		outState.putBoolean(ViewStateKey.getKey(ViewStateKey.STATE_LEVEL_2_BTN), level2Button.isEnabled());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		resetLogger = new FactoryResetAnalytics(getContext());
		((MainActivity) getBaseActivity()).setBackNavigationMode(true);
		// Device info may be absent, in which case the feature stays null and only level 1 is
		// offered.
		DeviceInfo deviceInfo = (getBaseActivity()).getTigershark().deviceInfo;
		FeatureValue featureValue = null;
		if (deviceInfo != null) {
			featureValue = deviceInfo.featureForKey("FDR_LEVELS");
		}
		// For example, an FDR_LEVELS value of "2" parses to 2, which is greater than 1, so both
		// buttons stay; "1" or a missing feature leaves only level 1.
		hasMultipleLevels = featureValue != null && PimUtils.parseIntSafe(featureValue.value) > 1;
		level1Button = view.findViewById(R.id.fdr_level_1);
		level1Button.setOnClickListener(this);

		level2Button = view.findViewById(R.id.fdr_level_2);
		level2Button.setOnClickListener(this);

		if (!hasMultipleLevels) {
			level2Button.setVisibility(View.GONE);
		}

		// The restored level 1 state also drives the progress dialog: true dismisses it and false
		// shows it, following setProgressVisible's flag.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(ViewStateKey.getKey(ViewStateKey.STATE_VIEWS))) {
				boolean enabled = savedInstanceState.getBoolean(ViewStateKey.getKey(ViewStateKey.STATE_VIEWS));
				level1Button.setEnabled(enabled);
				setProgressVisible(enabled);
			}
			if (savedInstanceState.containsKey(ViewStateKey.getKey(ViewStateKey.STATE_LEVEL_2_BTN))) {
				level2Button.setEnabled(savedInstanceState.getBoolean(ViewStateKey.getKey(ViewStateKey.STATE_LEVEL_2_BTN)));
			}
		}
	}

	/**
	 * Method to start a factory reset process
	 * @param type - FDR type
	 */
	public void startFactoryReset(final NigelFactoryDefaultResetRequest.FDR_LEVEL type) {
		DeviceManager deviceManager = (getBaseActivity()).getTigershark().getDeviceManager();
		final String modelName = PimUtils.getModelName();
		DeviceInfo deviceInfo = AppHolder.getInstance().getTigershark().deviceInfo;
		if (null != deviceInfo) {
			isAdOffline = deviceInfo.isAdOffLineDevice() || deviceInfo.isCoDevice();
		}
		// Assigned before the service is requested, so it is already set when the service reports
		// completion.
		completionCallback = new CachingServiceCompletionCallback(this) {
			@Override
			public void onCachedComplete(IDeviceService pService, TSException pException) {
				Fragment progressDialog = getBaseActivity().getSupportFragmentManager()
						.findFragmentByTag("IS_SHOW_CUSTOM_DIALOG");
				if (progressDialog instanceof ProgressDialogFragment) {
					((ProgressDialogFragment) progressDialog).dismissAllowingStateLoss();
				}
				// On success the reason is logged as "N/A". Offline devices are then disconnected
				// and the app goes to the devices screen, while other devices pop back to the
				// previous screen. The initiated snackbar shows in both cases.
				if (pException == null) {
					resetLogger.sendFactoryResetEvent(modelName, type, "N/A", true);
					if (isAdOffline) {
						if (getBaseActivity() instanceof MainActivity) {
							MainActivity mainActivity = (MainActivity) getBaseActivity();
							Tigershark tigershark1 = AppHolder.getInstance().getTigershark();
							Logger2.log("SavedInstance :: Screen recreated due to killing process " + LockAuditRetrievalController.mainActivityRecreated);
							if (tigershark1 != null) {
								tigershark1.deviceInfo.getDeviceController().disconnectDevice();
								mainActivity.goToDevicesFragment2();
							}
						}
					} else {
						FragmentManager supportFragmentManager = getBaseActivity().getSupportFragmentManager();
						supportFragmentManager.popBackStack();
					}
					SnackbarStyler.showSnackbar(getView(), R.string.IDS_STRING_FDR_INITIATED_MSG);
				} else if (pException.isNotInProgramModeError()) {
					showErrorDialog(1001, getString(R.string.IDS_STRING_LOCK_NOT_COUPLED), null);
					resetLogger.sendFactoryResetEvent(modelName, type, getString(R.string.IDS_STRING_LOCK_NOT_COUPLED),
													  false);
				} else if (!TextUtils.isEmpty(pException.getMessage())) {
					SnackbarStyler.showSnackbarMessage(getView(), pException.getMessage(), 0);
					resetLogger.sendFactoryResetEvent(modelName, type,
													  pException.getMessage(), false);
					FragmentManager supportFragmentManager = getBaseActivity().getSupportFragmentManager();
					supportFragmentManager.popBackStack();
				} else {
					SnackbarStyler.showSnackbar(getView(), R.string.fdr_error);
					String errorMessage = pException.getMessage();
					if (errorMessage == null) {
						resetLogger.sendFactoryResetEvent(modelName, type,
														  "UNKNOWN", false);
					} else {
						resetLogger.sendFactoryResetEvent(modelName, type, errorMessage, false);
					}
					FragmentManager supportFragmentManager = getBaseActivity().getSupportFragmentManager();
					supportFragmentManager.popBackStack();
				}
			}
		};
		deviceManager.getServiceForName("FACTORY_DEFAULT_RESET_SERVICE",
											new DeviceManager.ServiceCreatedCallback() {
												@Override
												public void onStateServiceCreated(DeviceManagerStateBase service) {
													// A service of the wrong type is handled as a
													// creation error with no message.
													if (!(service instanceof IFactoryDefaultResetService)) {
														onStateServiceCreationError(null);
														return;
													}
													((IFactoryDefaultResetService) service).factoryDefaultReset(type,
															completionCallback);

												}

												@Override
												public void onStateServiceCreationError(String exception) {
													// Skips the UI work when the activity is gone or
													// finishing, since getString and the dialogs need
													// it; passing true dismisses the progress dialog
													// before the error dialog appears.
													if (getActivity() != null && !getActivity().isFinishing()) {
														setProgressVisible(true);
														String errorMessage = getString(R.string.error_general);
														showErrorDialog(1001, errorMessage, null);
													}
												}
											});

	}

	/**
	 * Method to show a confirmation dialog
	 * @param requestCode - request code
	 * @param message - message
	 */
	public void showConfirmDialog(int requestCode, String message) {
		ConfirmDialogArgs dialogArgs = new ConfirmDialogArgs();
		dialogArgs.dialogType = requestCode;
		dialogArgs.positiveButtonText = R.string.yes_as_yes;
		dialogArgs.negativeButtonText = R.string.no_as_no;
		dialogArgs.messageText = message;
		FragmentManager fragmentManager = getBaseActivity().getSupportFragmentManager();

		// Reuses a dialog already registered under "vm". If that dialog is already added, nothing
		// new is shown, except that request code 468 shows a freshly created dialog.
		Fragment savedDialog = fragmentManager.findFragmentByTag("vm");
		ConfirmDialogFragment dialog;
		if (savedDialog instanceof ConfirmDialogFragment) {
			dialog = (ConfirmDialogFragment) savedDialog;
		} else {
			dialog = new ConfirmDialogFragment();
		}
		if (dialog.isAdded()) {
			if (468 == requestCode) {
				dialogArgs.create().show(fragmentManager, "vm");
			}
			return;
		}

		dialogArgs.putArguments(dialog);
		// The dialog is shown only while this fragment is resumed; otherwise its arguments are set
		// but no dialog appears.
		if (isResumed()) {
			dialog.show(fragmentManager, "vm");
		}
	}

	/**
	 * Method to display/dismiss progress bar dialog
	 * @param value - display/dismiss switch
	 */
	public void setProgressVisible(boolean value) {
		// True dismisses a non-hidden dialog tagged "IS_SHOW_CUSTOM_DIALOG". False creates a
		// non-cancelable ProgressDialogFragment only when no fragment holds that tag, so a call
		// while one is registered adds no second dialog.
		FragmentManager supportFragmentManager = getBaseActivity().getSupportFragmentManager();
		Fragment progressDialogFragment = supportFragmentManager.findFragmentByTag("IS_SHOW_CUSTOM_DIALOG");
		if (value) {
			if (progressDialogFragment instanceof DialogFragment && !progressDialogFragment.isHidden()) {
				((DialogFragment) progressDialogFragment).dismissAllowingStateLoss();
			}
		} else {
			if (progressDialogFragment == null) {
				Bundle args = new Bundle();
				args.putString("progress_fragment_message_string",
						getString(R.string.IDS_STRING_FDR_PROGRESS_INITIATING));
				args.putBoolean("progress_fragment_cancelable", false);
				args.putBoolean("IS_SHOW_CUSTOM_DIALOG", true);
				ProgressDialogFragment progressDialog = new ProgressDialogFragment();
				progressDialog.setArguments(args);
				progressDialog.show(getBaseActivity().getSupportFragmentManager(),
						"IS_SHOW_CUSTOM_DIALOG");
			}
		}
	}
}
