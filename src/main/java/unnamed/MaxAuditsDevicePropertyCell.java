/*
 * Gives a BasePropertyCell row its title string and the property key for the lock's maximum audit
 * count.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Shows PROP_LOCK_MAX_AUDITS.
 */
public final class MaxAuditsDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_MAX_AUDITS;
    }

    @Override
    public String getPropertyName() {
        return "PROP_LOCK_MAX_AUDITS";
    }
}
