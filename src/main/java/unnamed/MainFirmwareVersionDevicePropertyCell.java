/*
 * Gives a BasePropertyCell row its title string and the property key for the main board's firmware
 * version.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Shows PROP_MAIN_FIRMWARE_VERSION.
 */
public final class MainFirmwareVersionDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_MAIN_FIRMWARE_VERSION;
    }

    @Override
    public String getPropertyName() {
        return "PROP_MAIN_FIRMWARE_VERSION";
    }
}
