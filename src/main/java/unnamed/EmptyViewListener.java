/*
 * No-op view lifecycle callbacks, plus a static helper that checks whether a value is a valid
 * fraction.
 */
package unnamed;

import android.view.View;

import org.jetbrains.annotations.ApiStatus;

/**
 * Заглушка {@link ViewLifecycleCallbacks}, которая ничего не делает
 */
@ApiStatus.Internal
public class EmptyViewListener implements ViewLifecycleCallbacks {

    /**
     * Null gives the caller's default; NaN, below 0 or above 1 gives false. The bounds are
     * inclusive, so 0, 0.5 and 1 return true while 1.01 returns false.
     */
    public static boolean isValidFraction(Double value, boolean defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        if (value.isNaN()
                || value < 0
                || value > 1) {
            return false;
        }
        return true;
    }

    @Override
    public void onViewReady(View view) { }

    @Override
    public void onStarted() { }

    @Override
    public void onStopped() { }
}
