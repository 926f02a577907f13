/*
 * An on/off row keyed by PROP_PIM_DCS_ENABLED. SwitchPropertyCell does the switching.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Switches PROP_PIM_DCS_ENABLED.
 */
public final class ChannelSwitchingSwitchDevicePropertyCell extends SwitchPropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_CHANNEL_SWITCHING_SWITCH;
    }

    @Override
    public String getKey() {
        return "PROP_PIM_DCS_ENABLED";
    }
}
