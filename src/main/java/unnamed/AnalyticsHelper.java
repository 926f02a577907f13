package unnamed;

/**
 * Works for one analytics configuration, named by it.
 */
public final class AnalyticsHelper {
    public final AnalyticsConfig config;

    public AnalyticsHelper(AnalyticsConfig config) {
        this.config = config;
    }
}
