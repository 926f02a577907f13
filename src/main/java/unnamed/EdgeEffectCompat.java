/*
 * Sends EdgeEffect pull and distance calls to the distance-aware methods on Android 12 (API 31, S)
 * and later, and to plain onPull on older releases. Callers get one float contract: the distance
 * consumed by a pull, and the current stretch distance.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

public final class EdgeEffectCompat {

    /**
     * For example, a pull with deltaDistance 0.2 returns 0.2 below S. On S and later it returns
     * whatever onPullDistance reports.
     */
    public static float onPull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        boolean useWrapper = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
        float consumed = 0f;
        if (useWrapper) {
            consumed = Api31Impl.onPullDistance(edgeEffect, deltaDistance, displacement);
        } else {
            Api14Impl.onPull(edgeEffect, deltaDistance, displacement);
            // Older platforms report the whole delta as consumed
            consumed = deltaDistance;
        }
        return consumed;
    }

    public static float getDistance(EdgeEffect edgeEffect) {
        boolean useWrapper = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
        // Below S no distance is tracked, so the result stays 0.
        float distance = 0;
        if (useWrapper) {
            distance = Api31Impl.getDistance(edgeEffect);
        }
        return distance;
    }

    public static final class Api14Impl {

        public static void onPull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
            edgeEffect.onPull(deltaDistance, displacement);
        }
    }

    public static final class Api31Impl {

        public static float getDistance(EdgeEffect edgeEffect) {
            // Any Throwable from the platform call is reported as a distance of 0.
            try {
                return edgeEffect.getDistance();
            } catch (Throwable t) {
                return 0;
            }
        }

        /**
         * If onPullDistance throws, the effect is still pulled through onPull but reports 0
         * consumed. The pre-S path instead reports the whole delta.
         */
        public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
            try {
                return edgeEffect.onPullDistance(deltaDistance, displacement);
            } catch (Throwable t) {
                edgeEffect.onPull(deltaDistance, displacement);
                return 0f;
            }
        }

        public static EdgeEffect create(Context context, AttributeSet attrs) {
            try {
                return new EdgeEffect(context, attrs);
            } catch (Throwable t) {
                // Fall back to original constructor.
                return new EdgeEffect(context);
            }
        }
    }
}
