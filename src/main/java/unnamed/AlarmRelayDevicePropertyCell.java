/*
 * Supplies a switch cell with its title resource and the property key it toggles for the alarm
 * relay.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Switches PROP_ALARM_RELAY.
 */
public final class AlarmRelayDevicePropertyCell extends SwitchPropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_ALARM_RELAY;
    }

    @Override
    public String getKey() {
        return "PROP_ALARM_RELAY";
    }
}
