/*
 * A row showing the value under PROP_PIB_CONFIG_BYTE2 with the LED standard title; the base cell
 * supplies everything else.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Shows PROP_PIB_CONFIG_BYTE2.
 */
public final class LEDStandardDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_LED_STANDARD;
    }

    @Override
    public String getPropertyName() {
        return "PROP_PIB_CONFIG_BYTE2";
    }
}
