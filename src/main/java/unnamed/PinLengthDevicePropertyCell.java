/*
 * A picker row for PROP_PIN_SEARCH_DIGITS: it supplies the title and key, builds the picker's data
 * from the current value, and shows the chosen value as text.
 */
package unnamed;

import android.widget.TextView;

import com.telmetia.tigershark.R;

/**
 * PROP_PIN_SEARCH_DIGITS, picked from 1 to 8.
 */
public final class PinLengthDevicePropertyCell extends SettingsItem {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_PIN_LENGTH;
    }

    @Override
    public String getKey() {
        return "PROP_PIN_SEARCH_DIGITS";
    }

    @Override
    public PickValueDialogFragment.ValueDataAdapter createDataAdapter() {
        // Each call builds a new model holding the key and the current value, so the picker opens
        // on what the property holds now.
        final IntPropertyModel model = new IntPropertyModel(1, 8, 1, null);
        model.key = getKey();
        model.setValue(getCurrentValue());
        return model;
    }

    @Override
    public void updateDisplay(Integer value) {
        ((TextView) valueView).setText(value != null ? value.toString() : "-");
    }
}
