/*
 * Settings row for PROP_DOOR_PROPERTY_DELAY, where -1 (0xffffffff) marks an unset value. The
 * picker offers 1 to 254 in steps of 1, formatted by a MillisecondFormatter that either method
 * creates on first use. While the value is unset, the display shows a "set" label instead of a
 * number.
 */
package unnamed;

import android.widget.TextView;

import com.telmetia.tigershark.R;

public final class DoorPropertyDelayItem extends SettingsItem {
    public MillisecondFormatter formatter;

    @Override
    public final PickValueDialogFragment.ValueDataAdapter createDataAdapter() {
        if (this.formatter == null) {
            this.formatter = new MillisecondFormatter();
        }
        // The range is 1 to 254 (0xfe) with a step of 1.
        IntPropertyModel intPropertyModel = new IntPropertyModel(0x1, 0xfe, 0x1, this.formatter);
        intPropertyModel.key = "PROP_DOOR_PROPERTY_DELAY";
        // An unset value (-1) opens the picker at its lowest value, 1.
        if (getCurrentValue().intValue() == 0xffffffff) {
            intPropertyModel.setValue(0x1);
        } else {
            intPropertyModel.setValue(getCurrentValue());
        }
        return intPropertyModel;
    }

    @Override
    public final Integer getDefaultValue() {
        // The default is -1, the unset marker tested in createDataAdapter and updateDisplay.
        return 0xffffffff;
    }

    @Override
    public final String getKey() {
        return "PROP_DOOR_PROPERTY_DELAY";
    }

    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_DOOR_PROP_DELAY_STRING;
    }

    @Override
    public final void updateDisplay(Integer num) {
        if (num.intValue() == 0xffffffff) {
            ((TextView) this.valueView).setText(R.string.IDS_STRING_SET_LABEL);
            return;
        }
        TextView valueDisplay = (TextView) this.valueView;
        // The formatter is shared with createDataAdapter, and whichever runs first creates it.
        if (this.formatter == null) {
            this.formatter = new MillisecondFormatter();
        }
        valueDisplay.setText(this.formatter.format(num.intValue()));
    }
}
