/*
 * Reports one audit retrieval as an ordered list of key/value pairs, sent through the inherited
 * logSuccess or logFailure under the audits event name. Keys and fixed values are string resources
 * read through AnalyticsKeys. The caller supplies only the device name, timestamp and failure
 * reason.
 */
package unnamed;

import android.content.Context;

import com.telmetia.tigershark.R;

import java.util.ArrayList;

/**
 * AuditAnalyticsTracker should be used to report audit analytics events.
 */

public final class AuditAnalyticsTracker extends AnalyticsLogger2 {
    public AuditAnalyticsTracker(Context context) {
        super(context);
    }

    /**
     * Reports the result of an audit retrieval.
     */
    public final void trackAudit(String deviceName, boolean success, boolean isManual, String timestamp, boolean overwritten, String failureReason) {
        // Pairs are added in a fixed order: device name, mode, status, optional timestamp,
        // overwritten flag, optional failure reason.
        ArrayList<Pair> params = new ArrayList<>();
        params.add(new Pair(AnalyticsKeys.getString(R.string.analytics_device_name), deviceName));
        if (isManual) {
            params.add(new Pair(AnalyticsKeys.getString(R.string.audit_retrieval_mode),
                    AnalyticsKeys.getString(R.string.manual_mode)));
        } else {
            params.add(new Pair(AnalyticsKeys.getString(R.string.audit_retrieval_mode),
                    AnalyticsKeys.getString(R.string.auto_mode)));
        }
        if (success) {
            params.add(new Pair(AnalyticsKeys.getString(R.string.audit_retrieval_status),
                    AnalyticsKeys.getString(R.string.analytics_success)));
        } else {
            params.add(new Pair(AnalyticsKeys.getString(R.string.audit_retrieval_status),
                    AnalyticsKeys.getString(R.string.analytics_failure)));
        }
        // The literal "N/A" leaves the pair out, and the same holds for failureReason below.
        // Because equals is called on these arguments, a null throws, so absent values must be
        // passed as "N/A". This key alone is read from appContext rather than AnalyticsKeys.
        if (!timestamp.equals("N/A")) {
            params.add(new Pair(
                    appContext.getString(R.string.audits_timestamp), timestamp));
        }
        if (overwritten) {
            params.add(new Pair(AnalyticsKeys.getString(R.string.audits_overwritten_status),
                    AnalyticsKeys.getString(R.string.yes_as_yes)));
        } else {
            params.add(new Pair(AnalyticsKeys.getString(R.string.audits_overwritten_status),
                    AnalyticsKeys.getString(R.string.no_as_no)));
        }
        if (!failureReason.equals("N/A")) {
            params.add(new Pair(AnalyticsKeys.getString(R.string.analytics_failure_reason), failureReason));
        }

        // The success flag picks the log call as well as the status value, so a failure event
        // always carries the failure status.
        if (success) {
            this.logSuccess(AnalyticsKeys.getString(R.string.analytics_audits), params);
        } else {
            this.logFailure(AnalyticsKeys.getString(R.string.analytics_audits), params);
        }
    }
}
