package unnamed;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * Shared instances: every user of a field gets the same object, so changing one affects all of
 * them.
 */
public final class Interpolators {
    public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final StandardCurveInterpolator STANDARD_CURVE_INTERPOLATOR = new StandardCurveInterpolator();
    public static final AccelerateCurveInterpolator ACCELERATE_CURVE_INTERPOLATOR = new AccelerateCurveInterpolator();
    public static final DecelerateCurveInterpolator DECELERATE_CURVE_INTERPOLATOR = new DecelerateCurveInterpolator();
    public static final DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
}
