/*
 * A settings row for the card data-bits property. Its picker model accepts whole numbers from 1 to
 * 255 in steps of 1 and starts at the row's current value.
 */
package unnamed;

import android.widget.TextView;

import com.telmetia.tigershark.R;

/**
 * PROP_WAPM_CM_DATABITS, picked from 1 to 255.
 */
public final class CardBitFormatDevicePropertyCell extends SettingsItem {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_CARD_BIT_FORMAT;
    }

    @Override
    public String getKey() {
        return "PROP_WAPM_CM_DATABITS";
    }

    @Override
    public PickValueDialogFragment.ValueDataAdapter createDataAdapter() {
        final IntPropertyModel model = new IntPropertyModel(1, 255, 1, null);
        model.key = getKey();
        // The picker opens on the value the row already holds, not on the lower bound of 1.
        model.setValue(getCurrentValue());
        return model;
    }

    /**
     * A null value shows as a dash instead of a number.
     */
    @Override
    public void updateDisplay(Integer value) {
        ((TextView) valueView).setText(value != null ? value.toString() : "-");
    }
}
