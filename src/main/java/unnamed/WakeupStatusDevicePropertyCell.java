/*
 * Supplies just the title string resource and the property name that BasePropertyCell needs for
 * this row.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Shows PROP_WAKEUP_COUNT.
 */
public final class WakeupStatusDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_WAKEUP_STATUS;
    }

    @Override
    public String getPropertyName() {
        return "PROP_WAKEUP_COUNT";
    }
}
