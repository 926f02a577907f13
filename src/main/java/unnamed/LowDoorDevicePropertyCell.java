/*
 * A settings row that lets the user pick the low-door value from a number picker.
 * createDataAdapter seeds the picker with the row's current value, and updateDisplay shows the
 * chosen number, or a dash when there is none.
 */
package unnamed;

import android.widget.TextView;

import com.telmetia.tigershark.R;

/**
 * PROP_WAPM_RANGE_MIN, picked from 0 to 254.
 */
public final class LowDoorDevicePropertyCell extends SettingsItem {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_LOW_DOOR;
    }

    @Override
    public String getKey() {
        return "PROP_WAPM_RANGE_MIN";
    }

    @Override
    public PickValueDialogFragment.ValueDataAdapter createDataAdapter() {
        final IntPropertyModel model = new IntPropertyModel(0, 254, 1, null);
        // The model carries the row's key, so the picker works on the same property getKey names.
        model.key = getKey();
        model.setValue(getCurrentValue());
        return model;
    }

    @Override
    public void updateDisplay(Integer value) {
        ((TextView) valueView).setText(value != null ? value.toString() : "-");
    }
}
