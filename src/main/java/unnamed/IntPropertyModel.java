/*
 * Holds a clamped whole-number value and shows it to the picker in units of step. The picker's
 * bounds and position are the value divided by step, and a picked position is multiplied back by
 * step.
 */
package unnamed;

import android.content.Context;
import android.widget.NumberPicker;

/**
 * Picker data of a whole-number property: one picker from min to max in steps of step.
 */
public class IntPropertyModel implements PickValueDialogFragment.ValueDataAdapter {
    private static final long serialVersionUID = 1L;

    public final int min;
    public final int max;
    public final int step;
    public final NumberPicker.Formatter formatter;
    public String key;
    public int value;

    public IntPropertyModel(int min, int max, int step, NumberPicker.Formatter formatter) {
        this.min = min;
        this.max = max;
        this.step = step;
        this.formatter = formatter;
        // Starts at min until setValue is called.
        this.value = min;
    }

    /**
     * Keeps the value within the range.
     */
    public void setValue(Integer value) {
        // Clamped both ways: with a range of 1..5, setValue(9) stores 5 and setValue(0) stores 1.
        this.value = Math.max(min, Math.min(max, value));
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public Number getNumber() {
        return value;
    }

    @Override
    public String getTitle(Context context) {
        return null;
    }

    @Override
    public int getPickerCount() {
        return 1;
    }

    @Override
    public int getMinValue(int pickerId) {
        // This uses integer division. With min 5 and step 2, the lower bound is 2, which maps back
        // to 4 and then clamps to 5.
        return min / step;
    }

    @Override
    public int getMaxValue(int pickerId) {
        return max / step;
    }

    @Override
    public NumberPicker.Formatter getFormatter(int pickerId) {
        return formatter;
    }

    @Override
    public int getValue(int pickerId) {
        return value / step;
    }

    @Override
    public void updateValue(int pickerId, int oldVal, int newVal) {
        setValue(newVal * step);
    }
}
