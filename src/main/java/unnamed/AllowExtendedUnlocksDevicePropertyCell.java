/*
 * Supplies a switch cell with its title resource and the property key it toggles for extended
 * unlocks.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Switches PROP_WAPM_EXT_UNLOCK.
 */
public final class AllowExtendedUnlocksDevicePropertyCell extends SwitchPropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_ALLOW_EXTENDED_UNLOCKS;
    }

    /**
     * The key carries a WAPM prefix that the title resource name lacks.
     */
    @Override
    public String getKey() {
        return "PROP_WAPM_EXT_UNLOCK";
    }
}
