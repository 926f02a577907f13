/*
 * Supplies the base cell's title and property name; the spare-status title is paired with
 * configuration byte 9.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Shows PROP_PIB_CONFIG_BYTE9.
 */
public final class SpareStatusDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_SPARE_STATUS;
    }

    @Override
    public String getPropertyName() {
        return "PROP_PIB_CONFIG_BYTE9";
    }
}
