/*
 * A picker row for the RS-485 address whose adapter is a fresh Rs485AddressRange carrying this key
 * and the current value. The row shows that number, or a dash when there is none.
 */
package unnamed;

import android.widget.TextView;

import com.telmetia.tigershark.R;

/**
 * PROP_RS485_ADDRESS, an RS-485 address from 0 to 254.
 */
public final class RS485AddressDevicePropertyCell extends SettingsItem {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_RS485_ADDRESS;
    }

    @Override
    public String getKey() {
        return "PROP_RS485_ADDRESS";
    }

    @Override
    public PickValueDialogFragment.ValueDataAdapter createDataAdapter() {
        final IntPropertyModel model = new Rs485AddressRange();
        model.key = getKey();
        // Seeded so the picker opens on the present address.
        model.setValue(getCurrentValue());
        return model;
    }

    @Override
    public void updateDisplay(Integer value) {
        ((TextView) valueView).setText(value != null ? value.toString() : "-");
    }
}
