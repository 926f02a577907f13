/*
 * Fills in the two abstract hooks of SwitchPropertyCell: the row's title string and the property
 * key it switches.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Switches PROP_CT5000_PIV_FORMAT.
 */
public final class CT5000PIVFormatDevicePropertyCell extends SwitchPropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_CT5000_PIV_FORMAT;
    }

    @Override
    public String getKey() {
        return "PROP_CT5000_PIV_FORMAT";
    }
}
