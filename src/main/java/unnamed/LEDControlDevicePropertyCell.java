/*
 * A row showing the value under PROP_PIB_CONFIG_BYTE1 with the LED control title; the base cell
 * supplies everything else.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Shows PROP_PIB_CONFIG_BYTE1.
 */
public final class LEDControlDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_LED_CONTROL;
    }

    @Override
    public String getPropertyName() {
        return "PROP_PIB_CONFIG_BYTE1";
    }
}
