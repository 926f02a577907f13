/*
 * Supplies just the title resource and the key of the property that the SwitchPropertyCell row
 * toggles.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Switches PROP_WAKEUP_STATUS.
 */
public final class WakeupStatusSwitchDevicePropertyCell extends SwitchPropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_WAKEUP_STATUS_SWITCH;
    }

    @Override
    public String getKey() {
        return "PROP_WAKEUP_STATUS";
    }
}
