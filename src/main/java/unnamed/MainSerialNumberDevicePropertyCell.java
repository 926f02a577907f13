/*
 * Gives a BasePropertyCell row its title string and the property key for the main board's serial
 * number.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Shows PROP_MAIN_SERIAL_NUMBER.
 */
public final class MainSerialNumberDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_MAIN_SERIAL_NUMBER;
    }

    @Override
    public String getPropertyName() {
        return "PROP_MAIN_SERIAL_NUMBER";
    }
}
