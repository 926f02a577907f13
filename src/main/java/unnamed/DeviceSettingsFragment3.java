/*
 * Device settings screen. On view creation it either fills the option list at once (legacy
 * devices, or devices in an invalid-firmware or bootloader "Valid App" state) or pairs with the
 * device first through pairDevice. The options come from the device's UI_DEVICE_OPTIONS feature,
 * filtered by PimUtils flags. onOptionClicked routes a tap by the deviceOption key to a fragment,
 * a dialog or another round of pairing. Pairing results flow through the shared completionCallback
 * field, which pairDevice, startPairing and the setup-lock branch each assign before they request
 * a service from the DeviceManager, and confirm-dialog answers come back through onConfirmPositive
 * and onDialogResult, keyed by dialog type.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.ViewModelProvider;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.Tigershark;
import com.telmetia.tigershark.activity.MainActivity;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManager;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.DeviceInfo;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.NigelAuthenticateManager;
import com.telmetia.tigershark.model.service.nigel.NigelUpdateFirmwareService;
import com.telmetia.tigershark.model.service.services.CachingServiceCompletionCallback;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IPairingService;
import com.telmetia.tigershark.utils.User;
import com.google.android.material.snackbar.BaseTransientBottomBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;

public class DeviceSettingsFragment3 extends BaseFragment2 implements ConfirmDialogFragment.DialogResultListener, FileNameListAdapter.FileItemListener {

    /**
     * Comes from an activity-scoped provider, so every fragment of the same activity gets this
     * same instance; its busyFlag is observed from onViewCreated.
     */
    public DarkModeViewModel viewModel;
    /**
     * Start of the 300 ms window in which an audit tap is ignored; the initial 0 lets the first
     * tap through.
     */
    public long lastClickTime = 0L;
    /**
     * True between onResume and onPause; the pairing-service error handler shows its dialog only
     * while this is true.
     */
    public boolean resumed;
    /**
     * Warning panel that updateWarningVisibility shows or hides; its textview_title child holds
     * the warning text.
     */
    public View nonCouplingLayout;
    public RecyclerView optionsList;
    /**
     * Key of the tapped option, compared with controller names in onOptionClicked; it must be
     * non-null by then, because equals is called on it.
     */
    public String deviceOption;
    /**
     * Listener for the UPDATE_LOCK_TIME_SERVICE request made from the setup-lock branch for legacy
     * devices.
     */
    public ServiceCreatedListener updateTimeCallback;
    /**
     * Written under FETCHED_PROPERTIES in onSaveInstanceState and read back in onActivityCreated,
     * so it is restored when the fragment is recreated.
     */
    public DevicePropertiesManager deviceProperties;
    public PreferencesHelper preferencesHelper;
    public AnalyticsEventLogger analyticsLogger;
    /**
     * Empty until onActivityCreated fills it from PimUtils.getModelName; it is sent with the
     * set-date-time analytics event.
     */
    public String accountName = "";
    /**
     * Fragment opened for the chosen option. When null, openSelectedOption shows a not-implemented
     * snackbar and the firmware branches skip navigation.
     */
    public Class<? extends Fragment> targetFragmentClass;
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * getArguments() returns a Bundle rather than null from construction onward.
     */
    public DeviceSettingsFragment3() {
        setArguments(new Bundle());
    }

    @Override
    public final boolean shouldRetainInstance() {
        return true;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a recreated fragment has saved state; the properties come back under the key that
        // onSaveInstanceState writes.
        if (savedInstanceState != null) {
            deviceProperties = (DevicePropertiesManager) savedInstanceState.getSerializable("FETCHED_PROPERTIES");
        }

        // These helpers are rebuilt each time from the base activity, so getBaseActivity must be
        // non-null here.
        preferencesHelper = new PreferencesHelper(getBaseActivity().getApplicationContext());
        analyticsLogger = new AnalyticsEventLogger(getBaseActivity());
        accountName = PimUtils.getModelName();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewModelProvider viewModelFactory = new ViewModelProvider(requireActivity());
        viewModel = viewModelFactory.get(DarkModeViewModel.class);

        return inflater.inflate(R.layout.fragment_device_settings, container, false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Clearing this stops the pairing error handler from showing a dialog while the fragment
        // is paused.
        resumed = false;
    }

    // Pads every dotted part to three digits, so "2.1" becomes 2001.
    public static int parseFirmwareVersion(String fwVersion) {
        int intFwVersion = 0;
        try {
            StringBuilder fw = new StringBuilder();
            // split takes a regex, so the dot is escaped; "1.9" gives parts 1 and 9, padded to
            // "001009", which is 1009.
            String[] strFwVersions = fwVersion.split("\\.");
            for (String strFwVersion : strFwVersions) {
                fw.append(String.format("%03d", Integer.parseInt(strFwVersion)));
            }
            intFwVersion = Integer.parseInt(fw.toString());
        } catch (NumberFormatException exception) {
            Logger2.error("Wrong firmware version received");
        }
        return intFwVersion;
    }

    /**
     * Builds a fresh adapter on each call and attaches it to optionsList, so onViewCreated must
     * have set optionsList first; with no app object or no device info it returns and leaves the
     * list untouched.
     */
    public final void populateOptions() {
        Tigershark tigershark = AppHolder.getInstance().getTigershark();
        if (tigershark == null || tigershark.deviceInfo == null) {
            return;
        }
        FileNameListAdapter adapter = new FileNameListAdapter();
        adapter.itemListener = this;
        DeviceInfo info = tigershark.deviceInfo;

        if (info != null) {
            // The tracking attributes are built from the same app object and device info; the
            // feature's options are read further down.
            FeatureValue value = info.featureForKey("UI_DEVICE_OPTIONS", FileNameListAdapter.createTrackingAttributes(tigershark, info));
            if (value == null) {
                value = info.featureForKey("UI_DEVICE_OPTIONS", FileNameListAdapter.createTrackingAttributes(tigershark, info));
            }
            if (value != null) {
                // Diagnostics are hidden unless PimUtils.isEnabled. A FIPS lock hides the lock class
                // change; any other lock hides the RF key option.
                ArrayList<String> optionsToExclude = new ArrayList<>();
                if (!PimUtils.isEnabled && !optionsToExclude.contains("ITSRetrieveDiagnosticDataViewController")) {
                    optionsToExclude.add("ITSRetrieveDiagnosticDataViewController");
                }
                if (PimUtils.fipsSupported) {
                    if (!optionsToExclude.contains("ITSChangeLockClassViewController")) {
                        optionsToExclude.add("ITSChangeLockClassViewController");
                    }
                } else {
                    if (!optionsToExclude.contains("ITSDeviceRFKeyViewController")) {
                        optionsToExclude.add("ITSDeviceRFKeyViewController");
                    }
                }
                FeatureOptions options = value.getOptions();
                ArrayList<FileListParser.Item> items;
                // Missing or empty options give an empty list, so adapter.items is replaced in
                // every case where the feature was found.
                if (options != null && options.hasValue) {
                    if (options.isArray) {
                        JSONArray array = options.jsonArray;
                        items = new ArrayList<>();
                        // Each non-null array element is parsed on its own and the results are
                        // joined in array order; null elements add nothing.
                        for (int i = 0; i < array.length(); i++) {
                            if (!array.isNull(i)) {
                                items.addAll(FileNameListAdapter.parseNonExcludedItems(array.optJSONObject(i), optionsToExclude));
                            }
                        }
                    } else {
                        items = FileNameListAdapter.parseNonExcludedItems(options.jsonObject, optionsToExclude);
                    }
                } else {
                    items = new ArrayList<>();
                }
                adapter.items = items;
            }
            // Runs whether or not the feature was found, so title items are removed from whatever
            // items the adapter holds.
            adapter.removeTitleItems();
        }
        // The adapter is set even when the feature is missing, and it replaces any earlier
        // adapter.
        optionsList.setAdapter(adapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Whatever is tagged with this class's name is cast to this class, so that tag must belong
        // only to it. The title is set only while that fragment is visible.
        DeviceSettingsFragment3 fragment = (DeviceSettingsFragment3) getBaseActivity().getSupportFragmentManager()
                .findFragmentByTag(DeviceSettingsFragment3.class.getName());
        if (fragment != null && fragment.isVisible()) {
            getBaseActivity().getSupportActionBar().setTitle(getString(R.string.device_settings));
        }
        // Set after the title update, and cleared again in onPause.
        resumed = true;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is written when no properties were fetched, so onActivityCreated then leaves
        // deviceProperties null.
        if (deviceProperties != null) {
            outState.putSerializable("FETCHED_PROPERTIES", deviceProperties);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both views must exist in fragment_device_settings; the warning text set here may be
        // replaced later by updateWarningVisibility.
        nonCouplingLayout = view.findViewById(R.id.deviceSettingsNonCouplingLayout);
        optionsList = view.findViewById(R.id.rvDeviceSettingsOptions);
        TextView title = nonCouplingLayout.findViewById(R.id.textview_title);
        title.setText(getResources().getString(R.string.device_settings_non_coupling_warning_message));

        // The app object from AppHolder must be non-null here, because it is dereferenced without
        // a check.
        DeviceInfo deviceInfo = AppHolder.getInstance().getTigershark().deviceInfo;
        boolean isLegacyDevice = deviceInfo != null && deviceInfo.isLegacyDevice();

        if (!isLegacyDevice) {
            DeviceInfo currentDevice = AppHolder.getInstance().getTigershark().deviceInfo;
            // An invalid-firmware state, or a point ID equal (ignoring case) to either bootloader
            // "Valid App" string, skips pairing; "main bl - valid app" also matches.
            boolean isInvalidApp = currentDevice != null && (currentDevice.isInvalidFWState() ||
                    (currentDevice.getPointId() != null && (
                            currentDevice.getPointId().equalsIgnoreCase("Main BL - Valid App")
                                    || currentDevice.getPointId().equalsIgnoreCase("PIM/CO BL - Valid App"))));
            if (isInvalidApp) {
                updateWarningVisibility(false);
                populateOptions();
            } else {
                // Pairing comes first here, and PairingCallbackImpl decides what follows success
                // or failure.
                PairingCallbackImpl callback = new PairingCallbackImpl(this);
                pairDevice(callback);
            }
        } else {
            updateWarningVisibility(false);
            populateOptions();
        }
        // Tied to the view lifecycle, so the observer stops with the view and is added again on
        // the next onViewCreated.
        viewModel.busyFlag.observe(getViewLifecycleOwner(), new DarkModeObserver(this));
    }

    /**
     * With true it dismisses a visible dialog tagged progress_dialog. With false it shows a new
     * one only when no fragment holds that tag, so repeated calls do not stack dialogs.
     */
    public final void showProgressDialog(boolean shouldHide) {
        FragmentManager fm = null;
        if (getBaseActivity() != null) {
            fm = getBaseActivity().getSupportFragmentManager();
        }
        Fragment dialog = null;
        if (fm != null) {
            dialog = fm.findFragmentByTag("progress_dialog");
        }
        if (shouldHide) {
            // dismissAllowingStateLoss also works after state has been saved, where a plain
            // dismiss would throw.
            if ((dialog instanceof DialogFragment) && !dialog.isHidden()) {
                ((DialogFragment) dialog).dismissAllowingStateLoss();
            }
        } else if (dialog == null) {
            Bundle arguments = new Bundle();
            arguments.putString("progress_fragment_message_string", getString(R.string.IDS_STRING_PROGRESSBAR_TEXT13));
            // The dialog is not cancelable, so it goes away only through a later call with true or
            // another dismiss.
            arguments.putBoolean("progress_fragment_cancelable", false);
            ProgressDialogFragment fragment = new ProgressDialogFragment();
            fragment.setArguments(arguments);
            fragment.show(getBaseActivity().getSupportFragmentManager(), "progress_dialog");
        }
    }

    /**
     * The activity must be a MainActivity, and the fragment's class name is used as its tag. The
     * parameter only supplies a Context for looking up the option title.
     */
    public final void openSelectedOption(RecyclerView optionsList) {
        FragmentActivity activity = getActivity();
        if (targetFragmentClass != null) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.showFragment(targetFragmentClass, targetFragmentClass.getName(), null);
        } else {
            // ViewControllerRegistry turns the deviceOption key into a display title for the
            // message.
            String message = getString(R.string.option_not_implemented_error, ViewControllerRegistry.getTitle(optionsList.getContext(), deviceOption));
            SnackbarStyler.showSnackbarMessage(getView(), message, BaseTransientBottomBar.LENGTH_SHORT);
        }
    }

    /**
     * Branches on deviceOption: audit, firmware update or lock-class change, set date-time, setup
     * lock, and all other keys, which go to openSelectedOption.
     */
    public final void onOptionClicked() {
        if (deviceOption.equals("ITSRetrieveAuditViewController")) {
            // Taps within 300 ms of lastClickTime are ignored; with lastClickTime 1000 and a
            // current time of 1250 the gap is 250, so nothing happens.
            if (System.currentTimeMillis() - lastClickTime > 300L) {
                DeviceInfo device = getBaseActivity().getTigershark().deviceInfo;
                // An uninitialized device is reported as not programmed instead of opening its
                // info screen.
                if (device != null && device.isInitialized()) {
                    ((MainActivity) getBaseActivity()).showDeviceInfoFragment(device, true);
                } else {
                    SnackbarStyler.showSnackbar(getView(), R.string.IDS_STRING_AUDIT_LOCK_NOT_PROGRAMMED);
                }
            }
        } else if (deviceOption.equals("ITSFirmwareUpdateViewController") || deviceOption.equals("ITSChangeLockClassViewController")) {
            boolean isReaderBLVerisonGetSuccessfully;
            String mainBLVersion;
            String readerBLVersion;
            boolean isLowBattery;
            FragmentActivity currentActivity = getActivity();
            Tigershark tigershark = AppHolder.getInstance().getTigershark();
            DeviceInfo device = AppHolder.getInstance().getTigershark().deviceInfo;

            // A NIGEL_LOCK device that is not a CO device reports a main and a credential-reader
            // bootloader version; any other device reads only a PIM main bootloader version.
            if (device.getLockType() == DeviceInfo.DeviceType.NIGEL_LOCK && !device.isCoDevice()) {
                BoundedValue versionProperty = device.getDeviceProperty("PROP_MAIN_BL_VERSION");
                mainBLVersion = versionProperty != null ? versionProperty.getValue(null) : null;
                BoundedValue readerBlProperty = device.getDeviceProperty("PROP_CRED_BL_VERSION");
                readerBLVersion = readerBlProperty != null ? readerBlProperty.getValue(null) : null;
            } else {
                BoundedValue pimBlVersionProperty = device.getDeviceProperty("PROP_PIM_MAIN_BL_VERSION");
                if (pimBlVersionProperty != null) {
                    mainBLVersion = pimBlVersionProperty.getValue(null);
                } else {
                    mainBLVersion = null;
                }
                // The empty string is not null, so for these devices the success flag below
                // depends on the main version alone.
                readerBLVersion = "";
            }
            Bundle data = new Bundle();
            // The version keys are stored only when both versions are known.
            if (mainBLVersion != null && readerBLVersion != null) {
                data.putString("mainBLVersion", mainBLVersion);
                data.putString("readerBLVersion", readerBLVersion);
                data.putBoolean("isBLVerGetSuccessfully", true);
            } else {
                data.putBoolean("isBLVerGetSuccessfully", false);
            }

            // Bundle.getString returns null for keys that were never put, so on failure both
            // versions become null here.
            isReaderBLVerisonGetSuccessfully = data.getBoolean("isBLVerGetSuccessfully");
            mainBLVersion = data.getString("mainBLVersion");
            readerBLVersion = data.getString("readerBLVersion");

            // The battery check runs before any version check, so a low battery blocks navigation
            // even when the versions are good.
            NigelUpdateFirmwareService service = new NigelUpdateFirmwareService(tigershark.deviceInfo.getDeviceController());
            isLowBattery = service.isLockBatteryLow();

            if (isLowBattery) {
                // Type 1001 is neither 469 nor 474, so onConfirmPositive does nothing further for
                // it.
                showConfirmDialog(1001,
                        getString(R.string.IDS_STRING_LOW_BATTERY_WARN_MSG), null, null);
            } else if (isReaderBLVerisonGetSuccessfully) {
                DeviceInfo currentDevice = AppHolder.getInstance().getTigershark().deviceInfo;
                // A NIGEL_LOCK non-CO device needs both versions at 2001 or more; for other
                // devices only the main version is tested, so the empty reader version is never
                // parsed. Main "2.1" and reader "1.9" give 2001 and 1009, which restricts the
                // update.
                boolean isUpdateRestricted = (currentDevice.getLockType() == DeviceInfo.DeviceType.NIGEL_LOCK && !currentDevice.isCoDevice() && (parseFirmwareVersion(mainBLVersion) < 2001 || parseFirmwareVersion(readerBLVersion) < 2001)) ||
                        parseFirmwareVersion(mainBLVersion) < 2001;
                if (isUpdateRestricted) {
                    showConfirmDialog(1001,
                            getString(R.string.firmware_update_restriction_msg), null, null);
                } else if (targetFragmentClass != null) {
                    MainActivity mainActivity = (MainActivity) currentActivity;
                    mainActivity.showFragment(targetFragmentClass, targetFragmentClass.getName(), null);
                }
            } else if (targetFragmentClass != null) {
                MainActivity mainActivity = (MainActivity) currentActivity;
                mainActivity.showFragment(targetFragmentClass, targetFragmentClass.getName(), null);
            }
        } else if (deviceOption.equals("ITSSetDateTimeViewController")) {
            // Set date-time goes through pairing first, except on legacy devices.
            proceedAfterPairing();
        } else if (deviceOption.equals("ITSSetupLockViewController")) {
            DeviceInfo device = AppHolder.getInstance().getTigershark().deviceInfo;
            boolean isLegacyDevice = device != null && device.isLegacyDevice();

            // Legacy devices update the lock time through the service and return before
            // openSelectedOption; the two callbacks take over from there.
            if (isLegacyDevice) {
                Logger2.debug("prepareCheckTimeIsUpToDate");
                Logger2.debug("initServiceCreatedCallback()");
                updateTimeCallback = new ServiceCreatedListener(this);
                Logger2.debug("initServiceCompletionCallback()");
                // Overwrites the shared completionCallback that pairDevice and startPairing also
                // assign.
                completionCallback = new UpdateTimeCompletionCallback(this, this);
                getBaseActivity().getTigershark().getDeviceManager().getServiceForName("UPDATE_LOCK_TIME_SERVICE", updateTimeCallback);
                return;
            }
            openSelectedOption(optionsList);
        } else {
            openSelectedOption(optionsList);
        }
    }

    /**
     * True only when the title shows exactly that resource string; any difference in case or
     * spacing gives false.
     */
    public final boolean hasWarningText(int resId) {
        return getString(resId).contentEquals(((TextView) nonCouplingLayout.findViewById(R.id.textview_title)).getText());
    }

    /**
     * Shows or hides the non-coupling warning and mirrors that state onto MainActivity. A cleared
     * RF key on a FIPS lock then overrides the text and makes the warning visible.
     */
    public final void updateWarningVisibility(boolean visible) {
        // savedLockState is set to the inverse of the argument, and the RF-key override below
        // leaves it unchanged even when it forces the panel visible.
        nonCouplingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        ((MainActivity) getBaseActivity()).savedLockState = !visible;
        ((MainActivity) getBaseActivity()).nonCouplingWarning = getString(R.string.device_config_non_coupling_warning_message);

        // On a FIPS lock the "PROP_RF_KEY_STATUS" property must exist, because its value is
        // read without a null check.
        if (PimUtils.fipsSupported && Objects.equals(AppHolder.getInstance().getTigershark()
                .deviceInfo.getDeviceProperty("PROP_RF_KEY_STATUS").getValue(), getString(R.string.rf_key_cleared))) {
            TextView nonCouplingWarningTextview = nonCouplingLayout.findViewById(R.id.textview_title);
            User user = getBaseActivity().getTigershark().getUtils().currentUser;
            boolean isOperator;
            // A null current user counts as a non-operator.
            if (user != null && user.isOperator()) {
                isOperator = true;
            } else {
                isOperator = false;
            }
            if (isOperator) {
                nonCouplingWarningTextview.setText(getString(R.string.rf_key_clear_warning_for_operator));
                ((MainActivity) getBaseActivity()).nonCouplingWarning = getString(R.string.rf_key_clear_warning_for_operator);
            } else if (nonCouplingLayout.getVisibility() == View.GONE) {
                nonCouplingWarningTextview.setText(getString(R.string.rf_key_clear_warning_message));
                ((MainActivity) getBaseActivity()).nonCouplingWarning = getString(R.string.rf_key_clear_warning_message);
            } else {
                nonCouplingWarningTextview.setText(getString(R.string.coupling_rf_key_clear_warning_message));
                ((MainActivity) getBaseActivity()).nonCouplingWarning = getString(R.string.coupling_rf_key_clear_warning_message);
            }
            nonCouplingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the change-coupling-password prompt only when at least a week has passed since the
     * stored "later" time and the default coupling password is in use; otherwise it goes straight
     * to startPairing.
     */
    public final void checkCouplingPasswordExpiry() {
        // 604800000 ms is one week
        boolean isExpired = (double) System.currentTimeMillis() - Prefs.getPrefs()
                .getLong("change_later_coupling_pwd_time", 0L) >= 604800000L;
        if (!isExpired || !NigelAuthenticateManager.isDefaultCouplingPwdInUse()) {
            startPairing();
            return;
        }
        Bundle bundle = new Bundle();
        // Type 469 is matched in onConfirmPositive and onDialogResult.
        bundle.putInt("confirm_fragment_dialog_type", 469);
        bundle.putString("confirm_fragment_message_string", getString(R.string.dialog_msg_change_coupling_pwd));
        bundle.putInt("dialog_title", R.string.dialog_msg_change_coupling_pwd_title);
        bundle.putInt("confirm_fragment_positive_btn", R.string.Change_now);
        bundle.putInt("confirm_fragment_negative_btn", R.string.later);

        FragmentManager fragmentManager = getBaseActivity().getSupportFragmentManager();
        // A dialog already shown under tag vm is dismissed first, so only one remains.
        Fragment existingFragment = fragmentManager.findFragmentByTag("vm");
        if (existingFragment instanceof ConfirmDialogFragment) {
            ((ConfirmDialogFragment) existingFragment).dismiss();
        }
        ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
        dialogFragment.setArguments(bundle);
        dialogFragment.show(fragmentManager, "vm");
    }

    @Override
    public final void onConfirmPositive(final int dialogType, final Serializable data) {
        Logger2.debug("onConfirmPositive() with type = %d", dialogType);

        // Type 469 opens the change-password screen and type 474 continues to proceedAfterPairing;
        // any other type, such as 1001, does nothing.
        if (dialogType == 469) {
            FragmentManager fragmentManager = getBaseActivity().getSupportFragmentManager();
            // A fragment already tagged ki is reused instead of a second one being created.
            Fragment changePasswordFragment = fragmentManager.findFragmentByTag("ki");
            if (changePasswordFragment == null) {
                changePasswordFragment = new ChangeDefaultPasswordFragment();
            }
            Bundle arguments = new Bundle();
            arguments.putSerializable("is_from_hamburger_menu", Boolean.FALSE);
            changePasswordFragment.setArguments(arguments);

            FragmentManager fragmentManager1 = getBaseActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager1.beginTransaction();
            // replace together with addToBackStack lets Back return to these settings.
            transaction.replace(getBaseActivity().getContainerId(), changePasswordFragment, "ki");
            transaction.addToBackStack("ki");
            transaction.commit();
        } else if (dialogType == 474) {
            proceedAfterPairing();
        }
    }

    @Override
    public final void onDialogResult(final int dialogType, final Serializable data) {
        Logger2.debug("onConfirmNegative() with type = %d", dialogType);

        // Only the 469 "later" answer is handled: storing the current time as the change-later
        // time holds the prompt back for a week, and pairing starts anyway.
        if (dialogType == 469) {
            Prefs.setCouplingChangeTime(System.currentTimeMillis());
            startPairing();
        }
    }

    /**
     * Does nothing without a base activity; otherwise it clears any vm dialog, shows the progress
     * dialog and requests the pairing service.
     */
    public final void startPairing() {
        if (getBaseActivity() != null) {
            FragmentManager fragmentManager = getBaseActivity().getSupportFragmentManager();
            Fragment existingFragment = fragmentManager.findFragmentByTag("vm");
            if (existingFragment instanceof ConfirmDialogFragment) {
                ((ConfirmDialogFragment) existingFragment).dismiss();
            }

            showProgressDialog(false);
            // An existing completionCallback, such as one set by pairDevice or the setup-lock
            // branch, is kept rather than replaced.
            if (completionCallback == null) {
                completionCallback = new PairingCompletionCallback(this, this);
            }
            DeviceManager deviceManager = getBaseActivity().getTigershark().getDeviceManager();
            deviceManager.getServiceForName("PAIRING_SERVICE", new PairingServiceCallback(this));
        }
    }

    /**
     * The callback's onSuccess covers success, an already paired device and a changed pairing
     * password; onError receives a not-coupled or general error message.
     */
    public final void pairDevice(final PairingCallback callback) {
        // Stored in the shared field before the service is requested, because the service-created
        // listener reads the field when the service arrives.
        completionCallback = new CachingServiceCompletionCallback(this) {
            @Override
            public final void onCachedComplete(final IDeviceService service, final TSException exception) {
                Logger2.debug("onPairCheckCompleted. service: %s %s", service, exception);

                if (exception == null) {
                    callback.onSuccess();
                } else {
                    // Already paired counts as success.
                    if (TSException.AuthErrorCode.ALREADY_PAIRED == exception.getCode()) {
                        callback.onSuccess();
                    } else if (TSException.ErrorCode.PAIR_PASSWORD_CHANGED == exception.getCode()) {
                        String message = DeviceSettingsFragment3.this.getString(R.string.pair_pass_updated);
                        SnackbarStyler.showSnackbarMessage(DeviceSettingsFragment3.this.getView(), message, BaseTransientBottomBar.LENGTH_LONG);
                        callback.onSuccess();
                    } else {
                        callback.onError(DeviceSettingsFragment3.this.getString(R.string.IDS_STRING_LOCK_NOT_COUPLED));
                    }
                }
            }
        };
        DeviceManager deviceManager = getBaseActivity().getTigershark().getDeviceManager();
        DeviceManager.ServiceCreatedCallback serviceCreatedListener = new DeviceManager.ServiceCreatedCallback() {
            @Override
            public final void onStateServiceCreated(final DeviceManagerStateBase service) {
                // The field is read at this moment, so if completionCallback is reassigned before
                // the service arrives, the newer callback is used.
                if (service instanceof IPairingService) {
                    ((IPairingService) service).authenticateWithDevice(DeviceSettingsFragment3.this.completionCallback);
                } else {
                    Logger2.debug("Received service of not expected class: %s", service);
                    // An unexpected service type is handled exactly like a creation failure, with
                    // a null message.
                    onStateServiceCreationError(null);
                }
            }

            @Override
            public final void onStateServiceCreationError(final String message) {
                Context context = AppHolder.getInstance().getTigershark().getApplicationContext();
                try {
                    String errorMessage;
                    // The dialog appears only while resumed, but callback.onError runs either way.
                    // Fragment.getString throws when the fragment is detached; the catch logs
                    // that, and onError is then not reached.
                    if (resumed) {
                        errorMessage = context.getString(R.string.error_general);
                        showConfirmDialog(1001, errorMessage, null, null);
                    }
                    errorMessage = getString(R.string.error_general);
                    callback.onError(errorMessage);
                } catch (Exception e) {
                    Logger2.logException(e);
                }
            }
        };
        deviceManager.getServiceForName("PAIRING_SERVICE", serviceCreatedListener);
    }

    /**
     * Legacy devices open the pairing fragment at once, while others pair first through
     * pairDevice; device must be non-null, because isLegacyDevice is called on it directly.
     */
    public final void proceedAfterPairing() {
        DeviceInfo device = AppHolder.getInstance().getTigershark().deviceInfo;
        boolean isLegacyDevice = device.isLegacyDevice();

        if (isLegacyDevice) {
            ((MainActivity) getBaseActivity()).showPairingFragment();
        } else {
            PairingCallback callback = new PairingCallback() {
                @Override
                public final void onSuccess() {
                    ((MainActivity) getBaseActivity()).showPairingFragment();
                    // Clearing the shared field lets a later startPairing create a fresh
                    // PairingCompletionCallback.
                    completionCallback = null;
                }

                @Override
                public final void onError(String errorMessage) {
                    // A visible progress dialog from an earlier showProgressDialog is dismissed
                    // before the error dialog appears.
                    Fragment dialog = getBaseActivity()
                            .getSupportFragmentManager().findFragmentByTag("progress_dialog");
                    if ((dialog instanceof DialogFragment) && !dialog.isHidden()) {
                        ((DialogFragment) dialog).dismissAllowingStateLoss();
                    }
                    completionCallback = null;
                    // Records a failed manual set-date-time event with the model name and the
                    // error text.
                    analyticsLogger.logSetDateTimeEvent(accountName, getBaseActivity().getString(R.string.analytics_set_date_and_time_source_Manual), false, errorMessage);
                    showConfirmDialog(1001, errorMessage, null, null);
                }
            };
            pairDevice(callback);
        }
    }

    /**
     * Receives the outcome of pairDevice; onError gets a message already resolved from string
     * resources.
     */
    public interface PairingCallback {
        void onSuccess();

        void onError(String error);
    }
}
