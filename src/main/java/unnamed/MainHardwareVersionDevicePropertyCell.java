/*
 * Gives a BasePropertyCell row its title string and the property key for the main board's hardware
 * version.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Shows PROP_MAIN_HW_VERSION.
 */
public final class MainHardwareVersionDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_MAIN_HARDWARE_VERSION;
    }

    @Override
    public String getPropertyName() {
        return "PROP_MAIN_HW_VERSION";
    }
}
