/*
 * Shows PROP_SUPPORT_FIPS in a property cell as a localized yes or no text, or no text when the
 * value is unknown.
 */
package unnamed;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;

/**
 * Shows whether PROP_SUPPORT_FIPS is on.
 */
public final class FIPSCapableDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_FIPS_CAPABLE;
    }

    @Override
    public String getPropertyName() {
        return "PROP_SUPPORT_FIPS";
    }

    @Override
    public String getValueText(CellDataModel model) {
        final BoundedValue property = model.findProperty(getPropertyName());
        // A missing property and a null value both end in a null text, so the cell shows nothing
        // rather than "no".
        final Boolean on = property != null ? property.getValue(null) : null;
        return on == null ? null : model.getString(on ? R.string.yes_as_yes : R.string.no_as_no);
    }
}
