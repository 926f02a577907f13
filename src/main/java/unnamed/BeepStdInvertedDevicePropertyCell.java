/*
 * Gives only a title and a property key; BasePropertyCell looks the key up and shows its value, or
 * "-".
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Shows PROP_PIB_CONFIG_BYTE5.
 */
public final class BeepStdInvertedDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_BEEP_STD_INVERTED;
    }

    @Override
    public String getPropertyName() {
        return "PROP_PIB_CONFIG_BYTE5";
    }
}
