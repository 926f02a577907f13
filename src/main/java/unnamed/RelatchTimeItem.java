/*
 * Settings row for PROP_WAPM_RELATCH_TIME, whose value is in whole seconds. The description comes
 * from the device's PROP_WAPM_RELATCH_TIME_TITLE feature. The picker adapter offers 1 to 255
 * seconds, in milliseconds. The value view shows the seconds formatted as a duration.
 */
package unnamed;

import android.widget.TextView;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.DeviceInfo;

import java.util.concurrent.TimeUnit;

public final class RelatchTimeItem extends SettingsItem {
  @Override
  public final int getTitleResId() {
    return R.string.IDS_STRING_RELATCH;
  }

  @Override
  public final String getDescription() {
    DeviceInfo device = AbstractValueField.getDeviceInfo();
    // Without device info or the title feature, the description is null.
    if (device != null) {
      FeatureValue property = device.featureForKey("PROP_WAPM_RELATCH_TIME_TITLE");
      if (property != null) {
        return ResourceUtil.resolveLocalized(label.getContext(), property.value);
      }
    }
    return null;
  }

  @Override
  public final void onBindValue() {
    ((TextView) valueView).setTextColor(PimUtils.getPrimaryTextColor(((TextView) valueView).getContext()));
    ((TextView) valueView).setId(R.id.id_relatch_after_timer);
    // Text color and view id are set before the superclass binds the value.
    super.onBindValue();
  }

  @Override
  public final String getKey() {
    return "PROP_WAPM_RELATCH_TIME";
  }

  @Override
  public final PickValueDialogFragment.ValueDataAdapter createDataAdapter() {
    TimeUnit timeUnit = TimeUnit.SECONDS;

    long min = timeUnit.toMillis(1L);
    long max = timeUnit.toMillis(255L);
    // For example, a stored 30 becomes 30000 ms, inside the 1000 to 255000 ms range.
    long value = timeUnit.toMillis(getCurrentValue().intValue());

    TimeRangeAdapter timeoutSetting = new TimeRangeAdapter(min, max, timeUnit);
    timeoutSetting.key = "PROP_WAPM_RELATCH_TIME";

    timeoutSetting.setValue(value);
    return timeoutSetting;
  }

  @Override
  public final void updateDisplay(Integer value) {
    // A null value leaves the previous text in place.
    if (value == null) {
      return;
    }
    ((TextView) valueView)
        .setText(ResourceUtil.formatDuration(TimeUnit.SECONDS.toMillis(value.longValue()),
                    ((TextView) valueView).getContext(),
                    TimeUnit.SECONDS));
  }

  public final Integer getMaxDigits() {
    // Three digits are enough for the 255-second maximum.
    return 3;
  }
}
