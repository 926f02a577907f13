/*
 * Binds one switch row to a device property by giving the base class its title text and property
 * key.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Switches PROP_RDR_TRA_SECURITY.
 */
public final class TRASecurityDevicePropertyCell extends SwitchPropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_TRA_SECURITY;
    }

    @Override
    public String getKey() {
        return "PROP_RDR_TRA_SECURITY";
    }
}
