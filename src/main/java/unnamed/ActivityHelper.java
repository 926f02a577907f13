package unnamed;

import android.content.Context;

/**
 * Analytics of the main screen: rating dialog answers, date and time sources, restored sessions.
 */
public final class ActivityHelper extends AnalyticsLogger2 {
    public ActivityHelper(Context context) {
        super(context);
    }
}
