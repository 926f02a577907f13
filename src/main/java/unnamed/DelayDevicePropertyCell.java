/*
 * A settings cell that edits one integer device property through a value picker and shows the
 * current value as text, or a dash when none is known.
 */
package unnamed;

import android.widget.TextView;

import com.telmetia.tigershark.R;

/**
 * PROP_WAPM_DELAY_VAL, picked from 1 to 5.
 */
public final class DelayDevicePropertyCell extends SettingsItem {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_DELAY;
    }

    @Override
    public String getKey() {
        return "PROP_WAPM_DELAY_VAL";
    }

    @Override
    public PickValueDialogFragment.ValueDataAdapter createDataAdapter() {
        // The picker model is built fresh on each call, so it always starts from the cell's
        // current value.
        final IntPropertyModel model = new IntPropertyModel(1, 5, 1, null);
        // Tags the model with this cell's property key so the picked value can be tied back to
        // this property.
        model.key = getKey();
        model.setValue(getCurrentValue());
        return model;
    }

    /**
     * A null value shows "-".
     */
    @Override
    public void updateDisplay(Integer value) {
        ((TextView) valueView).setText(value != null ? value.toString() : "-");
    }
}
