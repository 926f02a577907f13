/*
 * Names the string resource title and the property key of a switch cell; all other behavior comes
 * from SwitchPropertyCell.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Switches PROP_WAPM_CM_FCMODE.
 */
public final class DegradedCacheModeDevicePropertyCell extends SwitchPropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_DEGRADED_CACHE_MODE;
    }

    @Override
    public String getKey() {
        return "PROP_WAPM_CM_FCMODE";
    }
}
