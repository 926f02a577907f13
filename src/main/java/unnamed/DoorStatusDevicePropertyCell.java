/*
 * BasePropertyCell builds the door status row from the title resource and property name that these
 * two overrides return.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Shows PROP_PIB_CONFIG_BYTE6.
 */
public final class DoorStatusDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_DOOR_STATUS;
    }

    @Override
    public String getPropertyName() {
        return "PROP_PIB_CONFIG_BYTE6";
    }
}
