/*
 * Gives a BasePropertyCell row its title string and the property key for the PIB protocol.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Shows PROP_PIB_PROTOCOL.
 */
public final class PIBProtocolDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_PIB_PROTOCOL;
    }

    @Override
    public String getPropertyName() {
        return "PROP_PIB_PROTOCOL";
    }
}
