/*
 * Draws a corner as a straight cut, because sin(90°) is 1 and sin(0°) is 0: the path starts at (0,
 * radius*startAngle) and runs to (radius*startAngle, 0), so radius 10 and startAngle 0.5 give a
 * line from (0, 5) to (5, 0).
 */
package unnamed;

import com.google.android.material.shape.ShapePath;

public final class ArcSegment extends ViewUtils {
    public final float startOffset = -1F;

    @Override
    public final void getCornerPath(float radius, float startAngle, ShapePath setup) {
        setup.reset(0F, radius * startAngle, 180.0F, 90.0F);
        setup.lineTo((float) (Math.sin(Math.toRadians(90.0F)) * (double) startAngle * (double) radius),
                (float) (Math.sin(Math.toRadians(0.0F)) * (double) startAngle * (double) radius));
    }
}
