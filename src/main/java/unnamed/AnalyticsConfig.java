package unnamed;

import com.microsoft.appcenter.analytics.Analytics;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Analytics configuration container.
 */
public final class AnalyticsConfig {
        public final String name;
        public final AnalyticsConfig parent;
        public final AnalyticsHelper analyticsHelper;


        public AnalyticsConfig(final String name) {
            new HashMap<>();
            this.name = name;
            parent = null;
            analyticsHelper = new AnalyticsHelper(this);
        }

    public final boolean isAnalyticsEnabled()
    {
        String prefix = "enabled_" + Analytics.getInstance().getServiceName() + "/";
        Pattern dashPattern = PatternHolder.dashPattern;
        // The key is App Center's Analytics enabled key, then "/", then the name up to its first "-". For
        // "pairing-start" the key ends in "/pairing". A missing preference counts as enabled.
        return Prefs.preferences.getBoolean(prefix + name.split("-")[0], true);
    }
}
