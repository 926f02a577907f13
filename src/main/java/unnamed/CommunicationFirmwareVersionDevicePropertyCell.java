/*
 * Supplies BasePropertyCell with this row's title resource and the device property name,
 * PROP_COMM_FIRMWARE_VERSION, that the row is keyed by.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Shows PROP_COMM_FIRMWARE_VERSION.
 */
public final class CommunicationFirmwareVersionDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_COMMUNICATION_FIRMWARE_VERSION;
    }

    @Override
    public String getPropertyName() {
        return "PROP_COMM_FIRMWARE_VERSION";
    }
}
