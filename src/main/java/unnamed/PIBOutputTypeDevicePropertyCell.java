/*
 * Gives a BasePropertyCell row its title string and the property key for the PIB output type.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Shows PROP_PIB_OUTPUT_TYPE.
 */
public final class PIBOutputTypeDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_PIB_OUTPUT_TYPE;
    }

    @Override
    public String getPropertyName() {
        return "PROP_PIB_OUTPUT_TYPE";
    }
}
