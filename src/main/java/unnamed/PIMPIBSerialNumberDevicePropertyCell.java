/*
 * Gives a BasePropertyCell row its title string and the property key for the PIM PIB serial
 * number.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Shows PROP_PIM_PIB_SERIAL_NUMBER.
 */
public final class PIMPIBSerialNumberDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_PIMPIB_SERIAL_NUMBER;
    }

    @Override
    public String getPropertyName() {
        return "PROP_PIM_PIB_SERIAL_NUMBER";
    }
}
