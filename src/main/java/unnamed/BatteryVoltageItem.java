/*
 * Shows the lock's main battery voltage in a diagnostics cell, either as text for a list item or
 * bound into a label and value view. Both paths check the battery type property first and read the
 * voltage property only when that type passes.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;

/**
 * Displays Battery if supported by the lock.
 */
public final class BatteryVoltageItem extends ColoredTextController
{
    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_LOCKPROP_DIAG_TEXT25;
    }

    @Override
    public final String getValueText(CellDataModel item) {
        if (!isBatteryTypeSupported(item.findProperty("PROP_MAIN_BATTERY_TYPE"))) {
            return item.getString(R.string.not_applicable);
        }
        String batteryCachedValue = item.findProperty("PROP_MAIN_BATTERY_VAL").getValue(null);
        return batteryCachedValue != null ? batteryCachedValue + " V" : null;
    }

    /**
     * Reports the type as supported when it is unset, when its number falls outside the
     * BatteryType constants, or when it maps to any constant other than BATTERY_TYPE_ON; an index
     * equal to BATTERY_TYPE_ON's ordinal is the only case that returns false.
     */
    public static boolean isBatteryTypeSupported(BoundedValue type)
    {
        if (type.getValue(null) == null) return true;
        int typeValue = (Integer) type.getValue();
        BoundedValue.BatteryType[] types = BoundedValue.BatteryType.values();
        return typeValue < 0 || typeValue >= types.length || types[typeValue] != BoundedValue.BatteryType.BATTERY_TYPE_ON;
    }

    @Override
    public final void onBindValue()
    {
        TextView textView = (TextView) valueView;
        View label = this.label;

        String batteryCachedValue = getParsedValue("PROP_MAIN_BATTERY_VAL").getValue(null);

        if (!isBatteryTypeSupported(getParsedValue("PROP_MAIN_BATTERY_TYPE"))) {
            label.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        } else {

            label.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);

            // An unset voltage still shows the row, with a dash in place of a value.
            if (batteryCachedValue == null) {
                textView.setText("-");
            } else {
                textView.setText(textView.getContext().getString(R.string.battery_value, batteryCachedValue));
            }
        }

        ((TextView) valueView).setId(R.id.id_device_aa_battery);
    }

}
