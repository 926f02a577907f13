/*
 * A radio-choice row for the PIN-required LED mode property, offering three options: disabled,
 * mode 1 and mode 2.
 */
package unnamed;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;

/**
 * Picks the LedMode of PROP_PIN_REQD_LED_MODE.
 */
public final class CardPinLedModeDevicePropertyCell extends BaseRadioSettingsFragment {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_CARD_PIN_LED_MODE;
    }

    @Override
    public String getPropertyName() {
        return "PROP_PIN_REQD_LED_MODE";
    }

    @Override
    public int[] getLabelResIds() {
        return new int[]{R.string.IDS_STRING_IPB_DISABLED, R.string.IDS_STRING_LED_MODE_1, R.string.IDS_STRING_LED_MODE_2};
    }

    @Override
    public int[] getOptionValues() {
        // The values match the labels above by index, so the first label (disabled) maps to the
        // LED_MODE_DISABLED ordinal. Because ordinals are stored, reordering the LedMode enum
        // changes the numbers written.
        return new int[]{BoundedValue.LedMode.LED_MODE_DISABLED.ordinal(), BoundedValue.LedMode.LED_MODE_1.ordinal(), BoundedValue.LedMode.LED_MODE_2.ordinal()};
    }
}
