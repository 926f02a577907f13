/*
 * A switch row that follows PROP_ALARM_RESET; it gives SwitchPropertyCell only its title and key.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Switches PROP_ALARM_RESET.
 */
public final class RequestOnExitClearsAlarmDevicePropertyCell extends SwitchPropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_REQUEST_ON_EXIT_CLEARS_ALARM;
    }

    @Override
    public String getKey() {
        return "PROP_ALARM_RESET";
    }
}
