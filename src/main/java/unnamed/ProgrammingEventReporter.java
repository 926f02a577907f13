package unnamed;

import android.content.Context;

import com.telmetia.tigershark.R;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

/**
 * Analytics logger used for reporting user programming events.
 */

public final class ProgrammingEventReporter extends AnalyticsLogger2 {

    public final String lockModel;

    /**
     * Creates the reporter.
     *
     * @param context The Android context
     * @param lockModel model of the lock being programmed
     */
    public ProgrammingEventReporter(@NotNull Context context, @NotNull String lockModel) {
        super(context);
        this.lockModel = lockModel;
    }

    /**
     * This is to keep track for the programming user events on the lock
     * @param maxuserCount Maximum number of users allowed on the lock
     * @param programmeduserCount Number of programmed users on the lock
     * @param programmingDuration Duration spent to program user
     * @param lockState State of lock after user programming
     * @param failureReason Reason of failure in case user programming failed
     * @param screenName Screen from which user programming was initiated
     * @param success true if user programming successful, false otherwise
     */
    public void trackProgramming(@NotNull String maxuserCount,
                                 @NotNull String programmeduserCount,
                                 @NotNull String programmingDuration,
                                 @NotNull String lockState,
                                 @NotNull String failureReason,
                                 @NotNull String screenName,
                                 boolean success) {
        ArrayList<Pair> eventParams = new ArrayList<>();


        // The model "LEGACY" is reported under the name "SPED". Every other model is sent
        // unchanged.
        if (lockModel.equals("LEGACY")) {
            eventParams.add(new Pair(appContext.getString(R.string.analytics_lock_model), "SPED"));
        } else {
            eventParams.add(new Pair(appContext.getString(R.string.analytics_lock_model), lockModel));
        }
        // The string "N/A" drops the parameter from the event entirely rather than sending the
        // literal text. The same applies to the programmed count, the duration and the failure
        // reason.
        if (!(maxuserCount.equals("N/A"))) {
            eventParams.add(new Pair(appContext.getString(R.string.analytics_programming_maxusercount), maxuserCount));
        } if (!(programmeduserCount.equals("N/A"))) {
            eventParams.add(new Pair(appContext.getString(R.string.analytics_programming_programmedusercount),programmeduserCount));
        } if (!(programmingDuration.equals("N/A"))) {
            eventParams.add(new Pair(appContext.getString(R.string.analytics_programming_duration),programmingDuration));
        }
        // Lock state and initiating screen are always sent, even when they hold "N/A".
        eventParams.add(new Pair(appContext.getString(R.string.analytics_programming_lockstate), lockState));

        if (!(failureReason.equals("N/A"))) {
            eventParams.add(new Pair(appContext.getString(R.string.analytics_failure_reason), failureReason));
        }
        eventParams.add(new Pair(appContext.getString(R.string.analytics_programming_initiated_from), screenName));

        // The extra success/failure parameter is added only when programming started from the
        // device-management screen. It is matched against that screen's localized string.
        if (screenName.equals(appContext.getString(R.string.analytics_programming_device_management))) {
            String initiatedFrom = success?
                    appContext.getString(R.string.analytics_success):appContext.getString(R.string.analytics_failure);
            eventParams.add(new Pair(appContext.getString(R.string.analytics_programming_initiatedfrom_device_management), initiatedFrom));
        }

        // Both outcomes log the same event name with the same parameter list. Only the logging
        // method differs.
        if (success) {
            logSuccess(appContext.getString(R.string.analytics_programming_event), eventParams);
        } else {
            logFailure(appContext.getString(R.string.analytics_programming_event), eventParams);
        }
    }
}
