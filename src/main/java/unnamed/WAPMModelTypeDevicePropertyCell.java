/*
 * Supplies just the title string resource and the property name that BasePropertyCell needs for
 * this row.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Shows PROP_PIM_TYPE.
 */
public final class WAPMModelTypeDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_WAPM_MODEL_TYPE;
    }

    @Override
    public String getPropertyName() {
        return "PROP_PIM_TYPE";
    }
}
