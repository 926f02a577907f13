/*
 * Supplies only the title resource and the property key that the inherited switch row is tied to.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Switches PROP_RDR_BEEPER_TONE_NORMAL_OP.
 */
public final class BeeperDevicePropertyCell extends SwitchPropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_BEEPER;
    }

    @Override
    public String getKey() {
        return "PROP_RDR_BEEPER_TONE_NORMAL_OP";
    }
}
