/*
 * A settings row that lets the user pick the PIM channel number from a number picker.
 * createDataAdapter seeds the picker with the current value, and updateDisplay shows the number,
 * or a dash when none is set.
 */
package unnamed;

import android.widget.TextView;

import com.telmetia.tigershark.R;

/**
 * PROP_PIM_CHANNEL_NUM, picked from 0 to 15.
 */
public final class PIMChannelNumberDevicePropertyCell extends SettingsItem {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_PIM_CHANNEL_NUMBER;
    }

    @Override
    public String getKey() {
        return "PROP_PIM_CHANNEL_NUM";
    }

    @Override
    public PickValueDialogFragment.ValueDataAdapter createDataAdapter() {
        final IntPropertyModel model = new IntPropertyModel(0, 15, 1, null);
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
