/*
 * A settings row for the retry property: it builds a picker model from the row's key and current
 * value, and writes the chosen value back into its text view.
 */
package unnamed;

import android.widget.TextView;

import com.telmetia.tigershark.R;

/**
 * PROP_WAPM_RETRY_VAL, picked from 0 to 10.
 */
public final class RetryDevicePropertyCell extends SettingsItem {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_RETRY;
    }

    @Override
    public String getKey() {
        return "PROP_WAPM_RETRY_VAL";
    }

    @Override
    public PickValueDialogFragment.ValueDataAdapter createDataAdapter() {
        // The picker's bounds 0 and 10, with a step of 1, give eleven choices.
        final IntPropertyModel model = new IntPropertyModel(0, 10, 1, null);
        model.key = getKey();
        model.setValue(getCurrentValue());
        return model;
    }

    /**
     * A null value shows a dash instead of a number.
     */
    @Override
    public void updateDisplay(Integer value) {
        ((TextView) valueView).setText(value != null ? value.toString() : "-");
    }
}
