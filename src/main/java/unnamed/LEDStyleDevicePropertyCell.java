/*
 * A row showing the value under PROP_PIB_CONFIG_BYTE3 with the LED style title; the base cell
 * supplies everything else.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Shows PROP_PIB_CONFIG_BYTE3.
 */
public final class LEDStyleDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_LED_STYLE;
    }

    @Override
    public String getPropertyName() {
        return "PROP_PIB_CONFIG_BYTE3";
    }
}
