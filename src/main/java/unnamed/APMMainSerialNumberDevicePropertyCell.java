/*
 * Supplies the title resource and property name that a base property cell uses to show the APM
 * main serial number.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Shows PROP_APM_MAIN_SERIAL_NUMBER.
 */
public final class APMMainSerialNumberDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_APM_MAIN_SERIAL_NUMBER;
    }

    @Override
    public String getPropertyName() {
        return "PROP_APM_MAIN_SERIAL_NUMBER";
    }
}
