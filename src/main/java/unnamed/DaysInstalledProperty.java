/*
 * Shows a lock's days-in-use count. getValueText reads PROP_MAIN_DAYS_IN_USE from a summary model
 * and returns null when it is missing. onBindValue reads the same parsed property into the bound
 * text view and shows "-" when it is absent.
 */
package unnamed;

import android.widget.TextView;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;

public final class DaysInstalledProperty extends ColoredTextController {

    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_LOCKPROP_DIAG_TEXT10;
    }

    @Override
    public final String getValueText(CellDataModel summary) {
        BoundedValue property = summary.findProperty("PROP_MAIN_DAYS_IN_USE");
        if (property != null && property.getValue() != null) {
            // The cast assumes the stored value is an Integer; any other type throws
            // ClassCastException here.
            return Integer.toString((Integer) property.getValue());
        }

        return null;
    }

    @Override
    public final void onBindValue() {
        BoundedValue prop = getParsedValue("PROP_MAIN_DAYS_IN_USE");
        if (prop != null && prop.getValue() != null) {
            ((TextView) valueView).setText(Integer.toString((Integer) prop.getValue()));
        } else {
            ((TextView) valueView).setText("-");
        }
        // The fixed id is assigned on every bind, whether a number or the dash was shown.
        this.valueView.setId(R.id.id_devices_days_since_installed);
    }
}
