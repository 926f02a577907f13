/*
 * A property cell that shows the reader serial number taken from the "PROP_READER_SERIAL_NUMBER"
 * property, with a dash when the property is missing.
 */
package unnamed;

import android.widget.TextView;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;

public final class SerialNumberPropertyCell extends ColoredTextController {
    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_LOCKPROP_GENPANE_TEXT12;
    }

    @Override
    public final String getValueText(CellDataModel propertyModel) {
        BoundedValue property = propertyModel.findProperty("PROP_READER_SERIAL_NUMBER");
        if (property == null) {
            return null;
        }
        // getValueText passes null to getValue, while onBindValue passes "-". A missing property
        // makes this method return null.
        return property.getValue(null);
    }

    @Override
    public final void onBindValue() {
        BoundedValue property = getParsedValue("PROP_READER_SERIAL_NUMBER");
        // Both branches make sure a missing property shows as "-" and never as empty text.
        if (property != null) {
            ((TextView) this.valueView).setText(property.getValue("-"));
        } else {
            ((TextView) this.valueView).setText("-");
        }
        ((TextView) this.valueView).setId(R.id.id_credential_reader_serial_number);
    }
}
