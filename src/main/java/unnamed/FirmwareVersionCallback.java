/*
 * Device callback that fills the settings fragment's lockFirmware text with the firmware version.
 * On success it reads PROP_MAIN_FIRMWARE_VERSION, stores it in preferences under
 * sped_firmware_version, logs it and formats it into lock_firmware_version. On error it logs the
 * exception and shows the unknown string in the same format instead.
 */
package unnamed;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceCallback;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;

public final class FirmwareVersionCallback extends DeviceCallback {

    public final DeviceSettingsFragment2 activity;

    public FirmwareVersionCallback(DeviceSettingsFragment2 activity) {
        this.activity = activity;
    }

    @Override
    public final void processError(TSException ex) {

        Logger2.logError(ex);

        activity.lockFirmware.setText(activity.getString(R.string.lock_firmware_version, activity.getString(R.string.IDS_STRING_UNKNOWN)));
    }

    @Override
    public final void processSuccess(Object dataObject) {

        // dataObject must be a DevicePropertiesManager that holds the PROP_MAIN_FIRMWARE_VERSION
        // property.
        DevicePropertiesManager devicePropertiesManager = (DevicePropertiesManager) dataObject;
        String firmwareVersion = devicePropertiesManager.getProperty("PROP_MAIN_FIRMWARE_VERSION").getValue(null);

        Prefs.putString2("sped_firmware_version", firmwareVersion);
        Logger2.log("Sped Firmware version : " + firmwareVersion);

        activity.lockFirmware.setText(activity.getString(R.string.lock_firmware_version, firmwareVersion));
    }
}
