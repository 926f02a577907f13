/*
 * A settings row that toggles one device property with a switch, titled from the string resources.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Switches PROP_FORCED_DOOR_ALARM.
 */
public final class ForcedDoorAlarmDevicePropertyCell extends SwitchPropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_FORCED_DOOR_ALARM;
    }

    @Override
    public String getKey() {
        return "PROP_FORCED_DOOR_ALARM";
    }
}
