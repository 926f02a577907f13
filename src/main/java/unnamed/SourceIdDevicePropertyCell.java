/*
 * Gives the base cell the title text and the property name for one device property row.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Shows PROP_PIM_SOURCE_ID.
 */
public final class SourceIdDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_SOURCE_ID;
    }

    @Override
    public String getPropertyName() {
        return "PROP_PIM_SOURCE_ID";
    }
}
