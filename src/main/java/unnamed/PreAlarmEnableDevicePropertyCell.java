/*
 * Supplies only a title resource and a property key; all switch behaviour is inherited from
 * SwitchPropertyCell.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Switches PROP_WAPM_PRE_ENABLE_ALARM.
 */
public final class PreAlarmEnableDevicePropertyCell extends SwitchPropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_PRE_ALARM_ENABLE;
    }

    @Override
    public String getKey() {
        return "PROP_WAPM_PRE_ENABLE_ALARM";
    }
}
