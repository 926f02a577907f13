/*
 * A settings row for lock 2's RS-485 address: the picker model is an Rs485AddressRange keyed to
 * PROP_PIB_DOOR2_RS485_ADDR and seeded with the current value.
 */
package unnamed;

import android.widget.TextView;

import com.telmetia.tigershark.R;

/**
 * PROP_PIB_DOOR2_RS485_ADDR, an RS-485 address from 0 to 254.
 */
public final class Lock2AddressDevicePropertyCell extends SettingsItem {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_LOCK2_ADDRESS;
    }

    @Override
    public String getKey() {
        return "PROP_PIB_DOOR2_RS485_ADDR";
    }

    @Override
    public PickValueDialogFragment.ValueDataAdapter createDataAdapter() {
        // Shared with lock 1's row, so both address pickers keep the same bounds.
        final IntPropertyModel model = new Rs485AddressRange();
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
