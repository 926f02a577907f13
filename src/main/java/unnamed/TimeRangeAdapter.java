package unnamed;

import android.content.Context;
import android.widget.NumberPicker;

import com.telmetia.tigershark.model.service.DeviceInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Picker data of a duration property: one picker per time unit (hours, minutes, seconds) from
 * the largest the range needs down to the property's own unit. Values are held in milliseconds
 * and handed back in the property's unit.
 */
public class TimeRangeAdapter implements PickValueDialogFragment.ValueDataAdapter {
    private static final long serialVersionUID = 1L;

    /**
     * One picker's unit.
     */
    public static final class Component implements Serializable {
        private static final long serialVersionUID = 1L;
        public final TimeUnit timeUnit;

        public Component(TimeUnit timeUnit) {
            this.timeUnit = timeUnit;
        }
    }

    private static final TimeUnit[] UNITS = {TimeUnit.HOURS, TimeUnit.MINUTES, TimeUnit.SECONDS, TimeUnit.MILLISECONDS};

    public final long min;
    public final long max;
    public final TimeUnit unit;
    public final ArrayList<Component> items = new ArrayList<>();
    public String key;
    public long value;

    public TimeRangeAdapter(long min, long max, TimeUnit unit) {
        this.min = min;
        this.max = max;
        this.unit = unit;
        this.value = min;
        for (TimeUnit u : UNITS) {
            if (u.compareTo(unit) >= 0 && (u == unit || u.toMillis(1) <= max)) {
                items.add(new Component(u));
            }
        }
    }

    /**
     * Keeps the value (milliseconds) within the range.
     */
    public void setValue(long value) {
        this.value = Math.max(min, Math.min(max, value));
    }

    /**
     * Seconds are free when the range itself does not fall on quarter minutes.
     */
    public boolean allowsAnySeconds() {
        return min % TimeUnit.SECONDS.toMillis(15) != 0;
    }

    private boolean quarterSeconds(TimeUnit u) {
        final DeviceInfo device = AbstractValueField.getDeviceInfo();
        return u == TimeUnit.SECONDS && !(device != null && device.isWRI()) && !allowsAnySeconds();
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public Number getNumber() {
        return unit.convert(value, TimeUnit.MILLISECONDS);
    }

    @Override
    public String getTitle(Context context) {
        return ResourceUtil.formatDuration(value, context, unit);
    }

    @Override
    public int getPickerCount() {
        return items.size();
    }

    private long unitMillis(int pickerId) {
        return items.get(pickerId).timeUnit.toMillis(1);
    }

    @Override
    public int getMinValue(int pickerId) {
        return 0;
    }

    /**
     * The largest unit takes the whole range; a smaller one counts up to the next unit.
     */
    @Override
    public int getMaxValue(int pickerId) {
        if (pickerId == 0) {
            return (int) (max / unitMillis(0));
        }
        return (int) (unitMillis(pickerId - 1) / unitMillis(pickerId)) - 1;
    }

    @Override
    public NumberPicker.Formatter getFormatter(int pickerId) {
        return null;
    }

    @Override
    public int getValue(int pickerId) {
        long part = value / unitMillis(pickerId);
        return (int) (pickerId == 0 ? part : part % (getMaxValue(pickerId) + 1));
    }

    /**
     * A seconds picker limited to quarter minutes holds the index of the quarter.
     */
    @Override
    public void updateValue(int pickerId, int oldVal, int newVal) {
        if (quarterSeconds(items.get(pickerId).timeUnit)) {
            oldVal *= 15;
            newVal *= 15;
        }
        setValue(value + (long) (newVal - oldVal) * unitMillis(pickerId));
    }
}
