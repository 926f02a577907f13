/*
 * A settings row for how many keypad keys are buffered: an integer picker bounded 1 to 16, keyed
 * to PROP_RDR_NUM_KEYS_TO_BUFFER, and a text value in the row.
 */
package unnamed;

import android.widget.TextView;

import com.telmetia.tigershark.R;

/**
 * PROP_RDR_NUM_KEYS_TO_BUFFER, picked from 1 to 16.
 */
public final class KeypadKeysBufferedDevicePropertyCell extends SettingsItem {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_KEYPAD_KEYS_BUFFERED;
    }

    @Override
    public String getKey() {
        return "PROP_RDR_NUM_KEYS_TO_BUFFER";
    }

    @Override
    public PickValueDialogFragment.ValueDataAdapter createDataAdapter() {
        // The low bound is 1, not 0, unlike the keypad rows picked from 0 to 255.
        final IntPropertyModel model = new IntPropertyModel(1, 16, 1, null);
        model.key = getKey();
        model.setValue(getCurrentValue());
        return model;
    }

    /**
     * A null value shows as a dash.
     */
    @Override
    public void updateDisplay(Integer value) {
        ((TextView) valueView).setText(value != null ? value.toString() : "-");
    }
}
