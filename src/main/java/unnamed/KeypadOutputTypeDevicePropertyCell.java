/*
 * A radio settings row for the keypad interface format with two choices, Wiegand and magnetic,
 * whose stored values are CardInputMode ordinals.
 */
package unnamed;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;

/**
 * PROP_RDR_KPD_INTERFACE_FORMAT, one of a few options.
 */
public final class KeypadOutputTypeDevicePropertyCell extends BaseRadioSettingsFragment {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_KEYPAD_OUTPUT_TYPE;
    }

    @Override
    public String getPropertyName() {
        return "PROP_RDR_KPD_INTERFACE_FORMAT";
    }

    @Override
    public int[] getLabelResIds() {
        return new int[]{R.string.IDS_STRING_KPD_INTERFACE_WIEGAND, R.string.IDS_STRING_KPD_INTERFACE_MAGNETIC};
    }

    @Override
    public int[] getOptionValues() {
        // Same order as getLabelResIds; because the values are enum ordinals, reordering
        // CardInputMode changes the numbers stored for each choice.
        return new int[]{BoundedValue.CardInputMode.WIEGAND.ordinal(), BoundedValue.CardInputMode.MAGNETIC.ordinal()};
    }
}
