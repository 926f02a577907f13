/*
 * Holds single shared instances of five animation interpolators (one linear, one plain decelerate
 * and three curved easing ones), so callers reuse them instead of allocating new ones. These
 * interpolators keep no per-animation state, so one instance can serve many animations.
 */
package unnamed;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public final class Interpolators {
    public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final FastOutSlowInInterpolator STANDARD_CURVE_INTERPOLATOR = new FastOutSlowInInterpolator();
    public static final FastOutLinearInInterpolator ACCELERATE_CURVE_INTERPOLATOR = new FastOutLinearInInterpolator();
    public static final LinearOutSlowInInterpolator DECELERATE_CURVE_INTERPOLATOR = new LinearOutSlowInInterpolator();
    public static final DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
}
