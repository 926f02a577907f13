/*
 * A row showing the value under PROP_LITHIUM_BATTERY_VAL with the lithium battery voltage title;
 * the base cell supplies everything else.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Shows PROP_LITHIUM_BATTERY_VAL.
 */
public final class LithiumBatteryVoltageDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_LITHIUM_BATTERY_VOLTAGE;
    }

    @Override
    public String getPropertyName() {
        return "PROP_LITHIUM_BATTERY_VAL";
    }
}
