/*
 * Collects device context and logs analytics events. buildParams puts three generated pairs (date,
 * OS version name, battery level) ahead of the caller's pairs. Each log method turns that combined
 * list into a Pair array and passes it, with its own severity, to EventLogger. Every log method
 * first checks that the app instance from AppHolder and its resources exist, and drops the event
 * if not. The analytics enable and disable variants call logInfo on the enabled side of the App
 * Center switch.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.microsoft.appcenter.analytics.Analytics;
import com.telmetia.tigershark.R;
import com.telmetia.tigershark.Tigershark;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class AnalyticsLogger2 {
    /**
     * Always the application context of whatever context was passed in; buildParams reads its
     * strings and battery state from it.
     */
    public final Context appContext;

    public AnalyticsLogger2(Context context) {
        Context applicationContext = context.getApplicationContext();
        this.appContext = applicationContext;
    }

    /**
     * Returns the generated pairs first, then additionalParams in their own order. When appContext
     * is null, the result holds only additionalParams. additionalParams must not be null, because
     * addAll on null throws NullPointerException.
     */
    public final ArrayList buildParams(ArrayList additionalParams) {
        ArrayList result = new ArrayList();
        ArrayList generalParams = new ArrayList();
        Context context = appContext;


        if (context != null) {
            String string = context.getString(R.string.analytics_os_version);
            // getFields returns only the public fields of VERSION_CODES; the loop below picks the
            // last one whose value equals SDK_INT.
            Field[] l = Build.VERSION_CODES.class.getFields();
            int sdkVersion = Build.VERSION.SDK_INT;
            // The version name is the field whose value is SDK_INT (the last of them: LOLLIPOP, not
            // its alias L); the fields' positions don't follow the values.
            Field code = null;
            try {
                for (Field field : l) {
                    code = Modifier.isStatic(field.getModifiers()) && field.getInt(null) == sdkVersion ? field : code;
                }
            } catch (IllegalAccessException e) {
                // An access failure ends the loop early, keeping any match found before it.
                Logger2.logError(e.getMessage(), e);
            }
            Pair analyticsParam = new Pair(string, code.getName());
            String string1 = context.getString(R.string.analytics_phone_battery_level);
            // With a null receiver nothing is registered; the call just returns the current sticky
            // battery broadcast.
            Intent batteryStatus = context.registerReceiver((BroadcastReceiver) null, new IntentFilter("android.intent.action.BATTERY_CHANGED"), 2);
            // Uses the raw "level" extra, not a percentage scaled by "scale"; for example, level
            // 57 gives "57", and a missing extra gives "-1".
            String batteryLevel = String.valueOf(batteryStatus.getIntExtra("level", -1));
            Pair analyticsParam2 = new Pair(string1, batteryLevel);
            // The date key comes from AnalyticsKeys rather than appContext. The value uses the
            // default locale's date-time format at the moment of the call.
            Pair analyticsParam3 = new Pair(AnalyticsKeys.getString(R.string.analytics_date), DateFormat.getDateTimeInstance().format(new Date()));
            // The insertion order (date, OS version, battery) sets the order of the output and
            // differs from the order in which the pairs are built.
            generalParams.add(analyticsParam3);
            generalParams.add(analyticsParam);
            generalParams.add(analyticsParam2);
        }
        result.addAll(generalParams);
        result.addAll(additionalParams);
        return result;
    }

    public final void logInfo(String identifier, ArrayList additionalParams) {
        Tigershark tigershark = AppHolder.getInstance().getTigershark();
        // The event is dropped without notice unless both the app instance and its resources
        // exist.
        if (tigershark != null && tigershark.getResources() != null) {
            ArrayList results = buildParams(additionalParams);
            Severity severity = Severity.INFO;
            // toArray with an empty Pair array returns a Pair[] of the right size; copyOf then
            // passes a fresh copy to logEvent.
            Pair[] params = (Pair[]) results.toArray(new Pair[0]);
            EventLogger.logEvent(severity, identifier, Arrays.copyOf(params, params.length));
        }
    }

    /**
     * Turns App Center analytics on, then logs the event.
     */
    public final void logAnalyticsEnabled(String identifier, ArrayList additionalParams) {
        Analytics.setEnabled(true);
        logInfo(identifier, additionalParams);
    }

    /**
     * Logs the event while analytics is still on, then turns analytics off.
     */
    public final void logAnalyticsDisabled(String identifier, ArrayList additionalParams) {
        logInfo(identifier, additionalParams);
        Analytics.setEnabled(false);
    }

    /**
     * Same guard and parameter building as logInfo, logged with FAILURE severity.
     */
    public final void logFailure(String identifier, ArrayList additionalParams) {
        Tigershark tigershark = AppHolder.getInstance().getTigershark();
        if (tigershark != null && tigershark.getResources() != null) {
            ArrayList results = buildParams(additionalParams);
            Severity severity = Severity.FAILURE;
            Pair[] params = (Pair[]) results.toArray(new Pair[0]);
            EventLogger.logEvent(severity, identifier, Arrays.copyOf(params, params.length));
        }
    }

    public final void logSuccess(String identifier, ArrayList additionalParams) {
        Tigershark tigershark = AppHolder.getInstance().getTigershark();
        // This null-safe form is the same check as in logInfo: the app instance exists and its
        // resources are non-null.
        if ((tigershark != null ? tigershark.getResources() : null) != null) {
            ArrayList results = buildParams(additionalParams);
            Severity severity = Severity.SUCCESS;
            Pair[] params = (Pair[]) results.toArray(new Pair[0]);
            EventLogger.logEvent(severity, identifier, Arrays.copyOf(params, params.length));
        }
    }
}
