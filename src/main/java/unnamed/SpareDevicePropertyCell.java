/*
 * Supplies the base cell's title and property name; the spare title is paired with configuration
 * byte 8.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Shows PROP_PIB_CONFIG_BYTE8.
 */
public final class SpareDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_SPARE;
    }

    @Override
    public String getPropertyName() {
        return "PROP_PIB_CONFIG_BYTE8";
    }
}
