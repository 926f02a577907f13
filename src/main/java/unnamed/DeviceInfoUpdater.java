/*
 * A Runnable posted to fill the home screen's lock panel once a lock is connected. It writes the
 * model text to the cable line and the door name, then resolves the reader type and the firmware
 * texts from the DeviceInfo properties. It hands these to the fragment's updateDeviceInfo, then
 * shows the battery state last stored in preferences. It does nothing if the fragment has no view
 * by the time it runs.
 */
package unnamed;

import android.view.View;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.DeviceInfo;

/**
 * Fills the home screen's lock panel on the UI thread for a newly connected lock: the cable line
 * names the lock, then model, reader, firmware and the last known battery state are shown.
 */
public final class DeviceInfoUpdater implements Runnable {
    /**
     * The fragment whose views are written; the fragment owns these views, and this task only sets
     * them.
     */
    public final DeviceSettingsFragment2 fragment;
    public final DeviceInfo deviceInfo;
    public final String modelDisplay;
    public final int doorImageResId;

    /**
     * doorImageResId 0 shows the closed door picture.
     */
    public DeviceInfoUpdater(DeviceSettingsFragment2 fragment, DeviceInfo deviceInfo, String modelDisplay, int doorImageResId) {
        this.fragment = fragment;
        this.deviceInfo = deviceInfo;
        this.modelDisplay = modelDisplay;
        this.doorImageResId = doorImageResId == 0 ? R.drawable.closed_door : doorImageResId;
    }

    @Override
    public final void run() {
        // Posted work can run after the fragment was detached or before its views were bound; a
        // null cableConnectedInfo stands for the missing view.
        if (!fragment.isAdded() || fragment.cableConnectedInfo == null) {
            return;
        }
        fragment.cableImage.setVisibility(View.VISIBLE);
        fragment.cableImage.setImageResource(R.drawable.ic_cable_connected);
        fragment.cableConnectedInfo.setText(modelDisplay);
        fragment.deviceInfoLayout.setVisibility(View.VISIBLE);
        fragment.doorName.setText(modelDisplay);
        // readerType holds a string resource id, not text.
        fragment.readerType = readerTypeName(deviceInfo.getCredentialType());
        fragment.readerFirmwareVersion = propertyText("PROP_CRED_FIRMWARE_VERSION");
        fragment.updateDeviceInfo(deviceInfo, propertyText("PROP_MAIN_FIRMWARE_VERSION"), doorImageResId, modelDisplay);
        // Battery views change only when both stored values are present and non-empty; otherwise
        // the panel keeps what it showed before.
        String batteryValue = Prefs.getString2("battery_value");
        String batteryType = Prefs.getString2("battery_type");
        if (batteryValue != null && batteryType != null && !batteryValue.isEmpty() && !batteryType.isEmpty()) {
            // A co-device shows only the stored value; the battery type is used only for other
            // locks.
            if (deviceInfo.isCoDevice()) {
                fragment.showCoDeviceBattery(batteryValue);
            } else {
                fragment.updateBatteryStatus(batteryValue, batteryType);
            }
        }
    }

    /**
     * Reads a property's value as text. Example: a property whose value is 3 gives "3"; a missing
     * property or a null value gives the not-applicable string.
     */
    public final String propertyText(String key) {
        BoundedValue property = deviceInfo.getDeviceProperty(key);
        Object value = property == null ? null : property.getValue(null);
        return value == null ? fragment.getString(R.string.not_applicable) : value.toString();
    }

    /**
     * Maps a credential type to its display string id. Null gives the unknown string, and the
     * eight listed types have their own strings.
     */
    public static int readerTypeName(DeviceInfo.CredentialType type) {
        if (type == null) {
            return R.string.IDS_STRING_UNKNOWN;
        }
        switch (type) {
            case RDR_MT:
                return R.string.IDS_STRING_RDR_MT;
            case RDR_MT2:
                return R.string.IDS_STRING_RDR_MT2;
            case RDR_MT_NO_KPD:
                return R.string.IDS_STRING_RDR_MT_NO_KPD;
            case RDR_MT2_NO_KPD:
                return R.string.IDS_STRING_RDR_MT2_NO_KPD;
            case RDR_MI_WITH_KPD:
                return R.string.IDS_STRING_RDR_MI_WITH_KPD;
            case RDR_MI_NO_KPD:
                return R.string.IDS_STRING_RDR_MI_NO_KPD;
            case RDR_FMK:
                return R.string.IDS_STRING_NIGEL_RDR_FMK;
            case RDR_FM2:
                return R.string.IDS_STRING_NIGEL_RDR_FMK2;
            default:
                // proximity, magnetic, smart card and keypad readers are named as on the properties screens
                return ReaderTypeDevicePropertyCell.getCredentialNameRes(type, R.string.IDS_STRING_UNKNOWN);
        }
    }
}
