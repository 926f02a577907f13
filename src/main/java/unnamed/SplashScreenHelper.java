/*
 * Applies the splash-screen theme attributes of an activity and can hold off drawing its content
 * until a callback allows it. applySplashTheme reads the splash attributes through a single
 * scratch TypedValue and ends by switching to the post-splash theme if one is set.
 * waitForFirstDraw stores the callback and then registers a pre-draw listener on the content view.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.splashscreen.R;
import kotlin.jvm.internal.Intrinsics;

public class SplashScreenHelper {

    public final Activity activity;
    public AvailabilityProvider callback;

    public SplashScreenHelper(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        // Until waitForFirstDraw sets a callback, the content draws at once.
        this.callback = () -> false;
    }

    public void applySplashTheme() {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = activity.getTheme();

        // Every resolveAttribute call overwrites the same TypedValue, so only the last resolved
        // attribute's data is left.
        theme.resolveAttribute(R.attr.windowSplashScreenBackground, typedValue, true);

        if (theme.resolveAttribute(R.attr.windowSplashScreenAnimatedIcon, typedValue, true)) {
            theme.getDrawable(typedValue.resourceId);
        }

        theme.resolveAttribute(R.attr.splashScreenIconSize, typedValue, true);

        applyPostSplashTheme(theme, typedValue);
    }

    public void waitForFirstDraw(AvailabilityProvider callback) {
        // The callback is stored before the listener is added, so the first pre-draw already sees
        // the new callback.
        this.callback = callback;
        View content = activity.findViewById(android.R.id.content);
        ViewTreeObserver observer = content.getViewTreeObserver();
        observer.addOnPreDrawListener(new SplashPreDrawListener(this, content));
    }

    public final void applyPostSplashTheme(Resources.Theme theme, TypedValue typedValue) {
        // The theme changes only when the attribute resolves and points to a real resource. A zero
        // id leaves the current theme in place.
        if (theme.resolveAttribute(R.attr.postSplashScreenTheme, typedValue, true) && typedValue.resourceId != 0) {
            activity.setTheme(typedValue.resourceId);
        }
    }
}
