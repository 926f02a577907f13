/*
 * Records one analytics event about setting the lock's date and time. The source and detail go in
 * as two parameters, and the activity helper logs the event as a success or a failure.
 */
package unnamed;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.activity.MainActivity;

import java.util.ArrayList;

/**
 * Logs how the lock's date and time were set: the source, its detail (or the error) and whether
 * it succeeded.
 */
public final class DateTimeSourceRunnable implements Runnable {
    public final MainActivity activity;
    public final String source;
    public final String detail;
    public final boolean success;

    public DateTimeSourceRunnable(MainActivity activity, String source, String detail, boolean success) {
        this.activity = activity;
        this.source = source;
        this.detail = detail;
        this.success = success;
    }

    @Override
    public void run() {
        ArrayList<Pair> params = new ArrayList<>();
        // Parameter names are string resources read from the activity, so run needs a live
        // activity.
        params.add(new Pair(activity.getString(R.string.analytics_set_date_and_time_source), source));
        params.add(new Pair(activity.getString(R.string.analytics_date_time_detail), detail));
        // Both outcomes use the same event name and parameters, and only the log method differs.
        String event = activity.getString(R.string.analytics_set_date_and_time);
        if (success) {
            activity.activityHelper.logSuccess(event, params);
        } else {
            activity.activityHelper.logFailure(event, params);
        }
    }
}
