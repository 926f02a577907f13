/*
 * Supplies only the title resource and the property key, and the inherited switch row does the
 * rest.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Switches PROP_AUX_RELAY.
 */
public final class AuxRelayDevicePropertyCell extends SwitchPropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_AUX_RELAY;
    }

    @Override
    public String getKey() {
        return "PROP_AUX_RELAY";
    }
}
