/*
 * Supplies a switch cell with its title resource and the property key it toggles for privacy mode
 * override.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Switches PROP_LOCK_OVERRIDE_PRIVACY.
 */
public final class AllowPrivacyModeOverrideDevicePropertyCell extends SwitchPropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_ALLOW_PRIVACY_MODE_OVERRIDE;
    }

    /**
     * The key is worded as lock override privacy, not as the title's wording.
     */
    @Override
    public String getKey() {
        return "PROP_LOCK_OVERRIDE_PRIVACY";
    }
}
