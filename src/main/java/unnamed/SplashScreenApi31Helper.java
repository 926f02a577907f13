package unnamed;

import android.app.Activity;
import android.util.TypedValue;

/**
 * Splash screen on Android 12 and later, where the system draws the splash itself: only the
 * post-splash theme is applied.
 */
public final class SplashScreenApi31Helper extends SplashScreenHelper {

    public SplashScreenApi31Helper(Activity activity) {
        super(activity);
    }

    @Override
    public void applySplashTheme() {
        applyPostSplashTheme(activity.getTheme(), new TypedValue());
    }
}
