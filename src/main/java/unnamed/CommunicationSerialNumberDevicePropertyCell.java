/*
 * Supplies BasePropertyCell with this row's title resource and the device property name,
 * PROP_COMM_SERIAL_NUMBER, that the row is keyed by.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Shows PROP_COMM_SERIAL_NUMBER.
 */
public final class CommunicationSerialNumberDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_COMMUNICATION_SERIAL_NUMBER;
    }

    @Override
    public String getPropertyName() {
        return "PROP_COMM_SERIAL_NUMBER";
    }
}
