package unnamed;

import android.widget.TextView;

import com.telmetia.tigershark.R;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * The lock's date and time: the time read from the lock when the screen has one, else the
 * lock's PROP_LOCK_TIME_DATE.
 */
public final class DateTimeDevicePropertyCell extends ColoredTextController {
    public long deviceTime;

    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_LOCK_DATE_TIME;
    }

    public void setDeviceTime(long deviceTime) {
        this.deviceTime = deviceTime;
        if (valueView != null) {
            onBindValue();
        }
    }

    /**
     * The lock keeps local time, so it is shown as GMT to keep the phone's zone out of it.
     */
    @Override
    public void onBindValue() {
        final String text;
        if (deviceTime != 0L) {
            final SimpleDateFormat format = new SimpleDateFormat("MMM-dd-yyyy, HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            text = PimUtils.formatDate(format, deviceTime);
        } else {
            text = PimUtils.getDeviceDateString(getParsedValue("PROP_LOCK_TIME_DATE"));
        }
        ((TextView) valueView).setText(text != null ? text : "-");
    }
}
