/*
 * Radio-button setting bound to one device property, letting the user choose one or two doors.
 */
package unnamed;

import com.telmetia.tigershark.R;

public final class DoorCountProperty extends BaseRadioSettingsFragment {
    @Override
    public final String getPropertyName() {
        return "PROP_PIB_NUM_DOORS";
    }

    @Override
    public final int[] getLabelResIds() {
        // Parallel to getOptionValues: label index 0 maps to value 1, and index 1 maps to value 2.
        return new int[] { R.string.IDS_STRING_DOOR_COUNT_ONE, R.string.IDS_STRING_DOOR_COUNT_TWO };
    }

    @Override
    public final int[] getOptionValues() {
        return new int[] { 1, 2 };
    }

    /**
     * The setting is editable.
     */
    public final boolean isReadOnly() {
        return false;
    }
}
