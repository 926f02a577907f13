package unnamed;

import android.widget.TextView;

import com.telmetia.tigershark.model.functional.parser.BoundedValue;

/**
 * A read-only row showing the value of the device property getPropertyName() as text, or "-"
 * when the device has none.
 */
public abstract class BasePropertyCell extends ColoredTextController {
    public abstract String getPropertyName();

    @Override
    public String getValueText(CellDataModel model) {
        final BoundedValue property = model.findProperty(getPropertyName());
        final Object value = property != null ? property.getValue() : null;
        return value != null ? value.toString() : null;
    }

    @Override
    public void onBindValue() {
        final String text = getValueText(model);
        ((TextView) valueView).setText(text != null ? text : "-");
    }
}
