/*
 * A settings row that toggles one device property with a switch, titled from the string resources.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Switches PROP_WAPM_IPB.
 */
public final class IPBControlDevicePropertyCell extends SwitchPropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_IPB_CONTROL;
    }

    @Override
    public String getKey() {
        return "PROP_WAPM_IPB";
    }
}
