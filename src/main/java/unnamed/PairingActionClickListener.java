/*
 * Click handler for a file-list entry that routes the chosen device option in a
 * DeviceSettingsFragment3. It records the option key and its registered fragment class. It then
 * either checks pairing password expiry, opens a property or configuration screen, or proceeds
 * with a coupling-related option after checking the on-screen warning texts and the user's role.
 * Where an option cannot proceed, it shows a coded error or confirmation dialog instead. The click
 * time is stored on every click that finds a listener.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.activity.MainActivity;
import com.telmetia.tigershark.utils.User;

public final class PairingActionClickListener implements View.OnClickListener {

    public final FileListParser.Item pairingItem;

    public final FileNameListAdapter adapter;

    public PairingActionClickListener(FileNameListAdapter controller, FileListParser.Item pairingItem) {
        this.adapter = controller;
        this.pairingItem = pairingItem;
    }

    @Override
    public final void onClick(View view) {
        FileNameListAdapter.FileItemListener fileItemListener = this.adapter.itemListener;
        if (fileItemListener != null) {
            // The item listener must be a DeviceSettingsFragment3, or this cast throws
            // ClassCastException.
            DeviceSettingsFragment3 deviceSettingsFragment3 = (DeviceSettingsFragment3) fileItemListener;
            long currentTimeMillis = System.currentTimeMillis();
            FragmentActivity activity = deviceSettingsFragment3.getActivity();
            // Acts only while the list still uses FileNameListAdapter and the host is MainActivity.
            if ((deviceSettingsFragment3.optionsList.getAdapter() instanceof FileNameListAdapter) && (activity instanceof MainActivity)) {
                deviceSettingsFragment3.deviceOption = this.pairingItem.key;
                ViewControllerRegistry.ControllerInfo controllerInfo = (ViewControllerRegistry.ControllerInfo) ViewControllerRegistry.controllers.get(deviceSettingsFragment3.deviceOption);
                // targetFragmentClass becomes null when the registry has no entry for the key.
                deviceSettingsFragment3.targetFragmentClass = controllerInfo == null ? null : controllerInfo.getFragmentClass();
                if (deviceSettingsFragment3.deviceOption.equals("ITSPairPDAViewController")) {
                    deviceSettingsFragment3.checkCouplingPasswordExpiry();
                } else if (deviceSettingsFragment3.deviceOption.equals("ITSLockPropertiesViewController") || deviceSettingsFragment3.deviceOption.equals("ITSPIMPropertiesViewController") || deviceSettingsFragment3.deviceOption.equals("ITSConfigureWAPMLockPropertiesViewController") || deviceSettingsFragment3.deviceOption.equals("ITSPIBPropertiesViewController") || deviceSettingsFragment3.deviceOption.equals("ITSConfigurePIBViewController") || deviceSettingsFragment3.deviceOption.equals("ITSDeviceConfigurationViewController") || deviceSettingsFragment3.deviceOption.equals("ITSPIMConfigurationViewController") || deviceSettingsFragment3.deviceOption.equals("ITSConfigureLockViewController")) {
                    // For the four configuration options, the lock state is saved on MainActivity
                    // before the screen opens, as true when nonCouplingLayout has visibility value
                    // 8.
                    if (deviceSettingsFragment3.deviceOption.equals("ITSConfigurePIBViewController") || deviceSettingsFragment3.deviceOption.equals("ITSDeviceConfigurationViewController") || deviceSettingsFragment3.deviceOption.equals("ITSPIMConfigurationViewController") || deviceSettingsFragment3.deviceOption.equals("ITSConfigureLockViewController")) {
                        if (deviceSettingsFragment3.getBaseActivity() instanceof MainActivity) {
                            ((MainActivity) deviceSettingsFragment3.getBaseActivity()).savedLockState = deviceSettingsFragment3.nonCouplingLayout.getVisibility() == 8;
                        }
                    }
                    deviceSettingsFragment3.openSelectedOption(deviceSettingsFragment3.optionsList);
                } else {
                    String str = deviceSettingsFragment3.deviceOption;
                    // Remaining options run directly when nonCouplingLayout has visibility value
                    // 8; otherwise the warning texts decide.
                    if (deviceSettingsFragment3.nonCouplingLayout.getVisibility() == 8) {
                        deviceSettingsFragment3.onOptionClicked();
                    } else if (deviceSettingsFragment3.hasWarningText(R.string.rf_key_clear_warning_message)) {
                        if (str.equals("ITSDeviceRFKeyViewController")) {
                            deviceSettingsFragment3.onOptionClicked();
                        } else {
                            deviceSettingsFragment3.showErrorDialog(1001, deviceSettingsFragment3.getString(R.string.rf_key_clear_warning_popup_message), null);
                        }
                    } else if (!deviceSettingsFragment3.hasWarningText(R.string.coupling_rf_key_clear_warning_message) || str.equals("ITSDeviceRFKeyViewController")) {
                        // Reached when the coupling RF key warning is absent, or when it is
                        // present but the chosen option is the RF key one.
                        User user = deviceSettingsFragment3.getBaseActivity().getTigershark().getUtils().currentUser;
                        // An operator choosing the diagnostic, audit or door option gets error
                        // 1001, worded for RF key clearing if that operator warning is shown and
                        // for coupling otherwise.
                        if (user != null && user.isOperator() && (str.equals("ITSRetrieveDiagnosticDataViewController") || str.equals("ITSRetrieveAuditViewController") || str.equals("ITSSelectDoorDevicePropertyCell"))) {
                            if (deviceSettingsFragment3.hasWarningText(R.string.rf_key_clear_warning_for_operator)) {
                                deviceSettingsFragment3.showErrorDialog(1001, deviceSettingsFragment3.getString(R.string.rf_key_clear_warning_popup_for_operator), null);
                            } else {
                                deviceSettingsFragment3.showErrorDialog(1001, deviceSettingsFragment3.getString(R.string.device_settings_operator_coupling_popup_message), null);
                            }
                        } else {
                            // Any other user or option gets confirmation dialog 1002, whose button
                            // is handled by a DialogClickListener of kind 0.
                            deviceSettingsFragment3.showErrorDialog(1002, deviceSettingsFragment3.getString(R.string.device_settings_confirm_coupling_popup_message), new DialogClickListener(deviceSettingsFragment3, 0));
                        }
                    } else {
                        // The coupling RF key warning is shown and an option other than the RF key
                        // one was chosen.
                        deviceSettingsFragment3.showErrorDialog(1001, deviceSettingsFragment3.getString(R.string.coupling_rf_key_clear_warning_popup_message), null);
                    }
                }
            }
            // Updated even when the adapter or host checks fail and nothing else happens.
            deviceSettingsFragment3.lastClickTime = currentTimeMillis;
        }
    }
}
