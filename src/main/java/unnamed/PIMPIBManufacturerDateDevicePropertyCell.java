/*
 * Gives a BasePropertyCell row its title and the key for the PIM PIB manufacture date, and shows
 * that property as a formatted date rather than as plain text.
 */
package unnamed;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;

/**
 * Shows the date PROP_PIM_PIB_BORN_DATE holds.
 */
public final class PIMPIBManufacturerDateDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_PIMPIB_MANUFACTURER_DATE;
    }

    @Override
    public String getPropertyName() {
        return "PROP_PIM_PIB_BORN_DATE";
    }

    @Override
    public String getValueText(CellDataModel model) {
        final BoundedValue property = model.findProperty(getPropertyName());
        // A property missing from the model gives null text; PimUtils.getDeviceDateString does the
        // date formatting.
        return property != null ? PimUtils.getDeviceDateString(property) : null;
    }
}
