package unnamed;

import com.microsoft.appcenter.analytics.Analytics;

import java.util.HashMap;

/**
 * Sends each analytics event of the logging module's stream to App Center Analytics, its
 * properties as text; other entries are skipped.
 */
public final class AnalyticsSession implements ResultFunction<Event, Unit> {
    public static final AnalyticsSession INSTANCE = new AnalyticsSession();

    @Override
    public Unit invoke(Event entry) {
        if (entry instanceof TrackedEvent) {
            TrackedEvent event = (TrackedEvent) entry;
            HashMap<String, String> properties = new HashMap<>();
            for (Pair<String, Object> property : event.getProperties()) {
                properties.put(property.first, String.valueOf(property.second));
            }
            Analytics.trackEvent(event.getName(), properties);
        }
        return Unit.INSTANCE;
    }
}
