package unnamed;

/**
 * Analytics event and parameter names, read from the app's string resources.
 */
public final class AnalyticsKeys {
    public static String getString(int resId) {
        return AppHolder.getInstance().getApplication().getString(resId);
    }
}
