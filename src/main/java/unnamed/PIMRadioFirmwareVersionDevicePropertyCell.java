/*
 * Gives a BasePropertyCell row its title string and the property key for the PIM radio firmware
 * version.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Shows PROP_PIM_RADIO_FW_VERSION.
 */
public final class PIMRadioFirmwareVersionDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_PIM_RADIO_FIRMWARE_VERSION;
    }

    @Override
    public String getPropertyName() {
        return "PROP_PIM_RADIO_FW_VERSION";
    }
}
