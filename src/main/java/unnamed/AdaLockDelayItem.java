/*
 * Settings row for the PROP_ADALOCK_DELAY value, which is stored in whole seconds. It builds a
 * picker adapter that works in milliseconds over 0 to 255 seconds. It shows the current value as a
 * formatted duration and greys the row out when a separate disable feature is on.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.telmetia.tigershark.R;

import java.util.concurrent.TimeUnit;

public final class AdaLockDelayItem extends SettingsItem {
    @Override
    public final PickValueDialogFragment.ValueDataAdapter createDataAdapter() {
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Both bounds are in milliseconds: 0 ms to 255000 ms, which is 0 to 255 seconds.
        TimeRangeAdapter timeoutSetting = new TimeRangeAdapter(timeUnit.toMillis(0L), timeUnit.toMillis(0xff), timeUnit);
        timeoutSetting.key = "PROP_ADALOCK_DELAY";
        // The stored value is in seconds, so the default of 30 opens the picker at 30000 ms.
        timeoutSetting.setValue(timeUnit.toMillis(getCurrentValue().intValue()));
        return timeoutSetting;
    }

    @Override
    public final Integer getDefaultValue() {
        return 0x1e;
    }

    @Override
    public final String getKey() {
        return "PROP_ADALOCK_DELAY";
    }

    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_LOCKPROP_ADV_TEXT10;
    }

    @Override
    public final void updateDisplay(Integer num) {
        // A null value leaves the display unchanged.
        if (num == null) {
            return;
        }
        TextView setting = (TextView) this.valueView;
        Context context = setting.getContext();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        setting.setText(ResourceUtil.formatDuration(timeUnit.toMillis(num.longValue()), context, timeUnit));
        FeatureValue valueField = AbstractValueField.getFeature("PROP_ADALOCK_DELAY_DISABLED");
        // The row is disabled only when the PROP_ADALOCK_DELAY_DISABLED feature exists and is
        // enabled. Otherwise the text is given the primary text colour.
        if (valueField != null && valueField.isEnabled()) {
            setting.setEnabled(false);
        } else {
            setting.setTextColor(PimUtils.getPrimaryTextColor(setting.getContext()));
        }
    }
}
