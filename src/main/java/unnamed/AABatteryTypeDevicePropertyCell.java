/*
 * Supplies a radio settings fragment with the title, property name, two option labels and their
 * matching values for the main battery type.
 */
package unnamed;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;

/**
 * PROP_MAIN_BATTERY_TYPE, one of a few options.
 */
public final class AABatteryTypeDevicePropertyCell extends BaseRadioSettingsFragment {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_AA_BATTERY_TYPE;
    }

    @Override
    public String getPropertyName() {
        return "PROP_MAIN_BATTERY_TYPE";
    }

    @Override
    public int[] getLabelResIds() {
        return new int[]{R.string.BATTERY_TYPE_4_PACK, R.string.BATTERY_TYPE_8_PACK};
    }

    /**
     * The values line up with the labels by position, each being the ordinal of the matching
     * BatteryType: 4-pack first, then 8-pack.
     */
    @Override
    public int[] getOptionValues() {
        return new int[]{BoundedValue.BatteryType.BATTERY_TYPE4PACK.ordinal(), BoundedValue.BatteryType.BATTERY_TYPE8PACK.ordinal()};
    }
}
