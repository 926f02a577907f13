/*
 * Supplies just the title string resource and the property name that BasePropertyCell needs for
 * this row.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Shows PROP_WAPM_TYPE.
 */
public final class WAPMTypeDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_WAPM_TYPE;
    }

    @Override
    public String getPropertyName() {
        return "PROP_WAPM_TYPE";
    }
}
