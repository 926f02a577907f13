/*
 * Supplies BasePropertyCell with this row's title resource and the device property name,
 * PROP_CRED_CARD_DETECTION_FIRMWARE_VERSION, that the row is keyed by.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Shows PROP_CRED_CARD_DETECTION_FIRMWARE_VERSION.
 */
public final class CardDetectionFirmwareVersionDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_CARD_DETECTION_FIRMWARE_VERSION;
    }

    @Override
    public String getPropertyName() {
        return "PROP_CRED_CARD_DETECTION_FIRMWARE_VERSION";
    }
}
