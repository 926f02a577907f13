/*
 * Boolean-style preference for PROP_STRIKE_RELAY. Code 1 is labeled open and 0 closed, the default
 * is 0, and a null value is not offered.
 */
package unnamed;

import com.telmetia.tigershark.R;

public final class StrikeRelayProperty extends BooleanIntPreference {
    @Override
    public final Integer getDefaultValue() {
        return 0;
    }

    @Override
    public final int[] getOptionValues() {
        // Matched by index to getLabelResIds: 1 pairs with the open label, 0 with the close label.
        return new int[] {1, 0};
    }

    @Override
    public final int[] getLabelResIds() {
        return new int[] {R.string.IDS_STRING_STRIKE_RELAY_OPEN, R.string.IDS_STRING_STRIKE_RELAY_CLOSE};
    }

    public final boolean isNullable() {
        return false;
    }

    @Override
    public final String getPropertyName() {
        return "PROP_STRIKE_RELAY";
    }
}
