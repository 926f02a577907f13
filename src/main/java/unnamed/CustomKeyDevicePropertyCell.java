/*
 * Shows the custom key property as installed or not-installed text instead of its raw value.
 */
package unnamed;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;

/**
 * Shows whether PROP_RDR_CUSTOM_KEY is on.
 */
public final class CustomKeyDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_CUSTOM_KEY;
    }

    @Override
    public String getPropertyName() {
        return "PROP_RDR_CUSTOM_KEY";
    }

    @Override
    public String getValueText(CellDataModel model) {
        final BoundedValue property = model.findProperty(getPropertyName());
        // A missing property or an unset value makes the text null. True picks the installed
        // string and false the not-installed one.
        final Boolean on = property != null ? property.getValue(null) : null;
        return on == null ? null : model.getString(on ? R.string.IDS_STRING_LOCKPROP_CUSTOM_KEY_INSTALLED : R.string.IDS_STRING_LOCKPROP_CUSTOM_KEY_NOT_INSTALLED);
    }
}
