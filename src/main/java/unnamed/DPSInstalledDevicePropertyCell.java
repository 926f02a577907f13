/*
 * A switch row for the DPS installed property, giving its title string and property key.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Switches PROP_DPS_INSTALLED.
 */
public final class DPSInstalledDevicePropertyCell extends SwitchPropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_DPS_INSTALLED;
    }

    @Override
    public String getKey() {
        return "PROP_DPS_INSTALLED";
    }
}
