package unnamed;

import android.content.Context;

import com.telmetia.tigershark.R;

import java.util.ArrayList;

/**
 * Logs the set-date-and-time event: the lock model, where the time came from and, for a failure,
 * the reason.
 */
public final class AnalyticsEventLogger extends AnalyticsLogger2 {

    public AnalyticsEventLogger(Context context) {
        super(context);
    }

    /**
     * A failure reason of "N/A" (the not-applicable source text) is not sent.
     */
    public final void logSetDateTimeEvent(String lockModel, String source, boolean success, String failureReason) {
        ArrayList<Pair> params = new ArrayList<>();
        params.add(new Pair(appContext.getString(R.string.analytics_device_name), lockModel));
        params.add(new Pair(appContext.getString(R.string.analytics_set_date_and_time_source), source));
        String eventName = appContext.getString(R.string.analytics_set_date_and_time);
        if (success) {
            logInfo(eventName, params);
        } else {
            if (failureReason != null && !failureReason.equals(appContext.getString(R.string.analytics_set_date_and_time_source_na))) {
                params.add(new Pair(appContext.getString(R.string.analytics_failure_reason), failureReason));
            }
            logFailure(eventName, params);
        }
    }
}
