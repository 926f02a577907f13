/*
 * A settings row for one device property whose picker offers whole numbers 0 to 255, with the
 * current value shown as text.
 */
package unnamed;

import android.widget.TextView;

import com.telmetia.tigershark.R;

/**
 * PROP_WRI_RDR1_FACILITY_CODE, picked from 0 to 255.
 */
public final class KeypadFacilityCode1DevicePropertyCell extends SettingsItem {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_KEYPAD_FACILITY_CODE1;
    }

    @Override
    public String getKey() {
        return "PROP_WRI_RDR1_FACILITY_CODE";
    }

    @Override
    public PickValueDialogFragment.ValueDataAdapter createDataAdapter() {
        final IntPropertyModel model = new IntPropertyModel(0, 255, 1, null);
        model.key = getKey();
        // The value is clamped into 0..255, so a stored 300 opens the picker at 255.
        model.setValue(getCurrentValue());
        return model;
    }

    /**
     * A missing value shows as a dash instead of a number.
     */
    @Override
    public void updateDisplay(Integer value) {
        ((TextView) valueView).setText(value != null ? value.toString() : "-");
    }
}
