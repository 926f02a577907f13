/*
 * Holds one view's position and size at a keyframe, computed from a start state, an end state and
 * a KeyPosition, and orders states by keyframe progress. The five-argument constructor first
 * checks whether start.index is set, then chooses a formula by key.type. Type 1 moves the view
 * along and across the line between the two view centers, type 2 places it within the parent, and
 * any other type uses fractions of the center-to-center offset plus cross terms. A NaN key
 * fraction falls back to the progress. getCenter computes a center point with chosen fields
 * overridden.
 */
package unnamed;

import java.util.LinkedHashMap;
import androidx.constraintlayout.core.motion.utils.Easing;

public final class ViewMotionState implements Comparable {
    /**
     * Names in slot order; getCenter reads codes 1 to 4 as the x, y, width and height slots.
     */
    public static final String[] KEY_NAMES = {"position", "x", "y", "width", "height", "pathRotate"};
    public final float unsetValue;
    public int easingType;
    /**
     * Stays -1 unless the constructor copies it from a start state whose own index is not -1.
     */
    public int index;
    public final LinkedHashMap<String, androidx.constraintlayout.widget.ConstraintAttribute> customAttributes;
    public double[] valueBuffer;
    public double[] extraValueBuffer;
    public float progress;
    /**
     * Set equal to progress by the constructor; compareTo orders states by it.
     */
    public float sortKey;
    public float width;
    public float height;
    public float left;
    public float top;
    public Easing easing;

    /**
     * Leaves every position, size and fraction at 0, with easingType and index at -1.
     */
    public ViewMotionState() {
        this.unsetValue = Float.NaN;
        this.easingType = -1;
        this.index = -1;
        this.customAttributes = new LinkedHashMap<>();
        this.valueBuffer = new double[18];
        this.extraValueBuffer = new double[18];
    }

    public ViewMotionState(int parentWidth, int parentHeight, KeyPosition key, ViewMotionState start, ViewMotionState end) {
        this.unsetValue = Float.NaN;
        this.easingType = -1;
        this.index = -1;
        this.customAttributes = new LinkedHashMap<>();
        this.valueBuffer = new double[18];
        this.extraValueBuffer = new double[18];
        // When start has an index, the size and position are interpolated directly from start to
        // end instead of using the center-based formulas below.
        if (start.index != -1) {
            // percent is on a 0 to 100 scale, so 25 gives a progress of 0.25.
            float progress = key.percent / 100.0f;
            this.progress = progress;
            // A NaN width or height fraction falls back to the overall progress.
            float percentWidth = Float.isNaN(key.percentWidth) ? progress : key.percentWidth;
            float percentHeight = Float.isNaN(key.percentHeight) ? progress : key.percentHeight;
            float endWidth = end.width;
            float startWidth = start.width;
            float endHeight = end.height;
            float startHeight = start.height;
            this.sortKey = this.progress;
            // For example, a start width of 100, an end width of 300 and a percentWidth of 0.25
            // give 200 × 0.25 + 100 = 150. The int cast truncates toward zero.
            this.width = (int) ((endWidth - startWidth) * percentWidth + startWidth);
            this.height = (int) ((endHeight - startHeight) * percentHeight + startHeight);
            // For type 2, a NaN percentX or percentY falls back to interpolating that coordinate
            // by progress.
            if (key.type == 2) {
                float left;
                if (Float.isNaN(key.percentX)) {
                    left = InterpolationUtil.interpolate(end.left, start.left, progress, start.left);
                } else {
                    left = Math.min(percentHeight, percentWidth) * key.percentX;
                }
                this.left = left;
                float top;
                if (Float.isNaN(key.percentY)) {
                    top = InterpolationUtil.interpolate(end.top, start.top, progress, start.top);
                } else {
                    top = key.percentY;
                }
                this.top = top;
            } else {
                // Other types interpolate left and top separately with percentX and percentY, each
                // falling back to progress.
                float percentX = Float.isNaN(key.percentX) ? progress : key.percentX;
                this.left = InterpolationUtil.interpolate(end.left, start.left, percentX, start.left);
                float percentY = !Float.isNaN(key.percentY) ? key.percentY : progress;
                this.top = InterpolationUtil.interpolate(end.top, start.top, percentY, start.top);
            }
            // Only this branch copies start.index; the other branches leave index at -1.
            this.index = start.index;
            this.easing = Easing.getInterpolator(key.easingName);
            this.easingType = key.easingType;
            return;
        }
        // Without a start index, key.type selects the geometry: 1 works along the center-to-center
        // line, 2 works relative to the parent, and any other value uses cross terms.
        int type = key.type;
        if (type != 1) {
            if (type != 2) {
                float progress = key.percent / 100.0f;
                this.progress = progress;
                float percentWidth = Float.isNaN(key.percentWidth) ? progress : key.percentWidth;
                float percentHeight = Float.isNaN(key.percentHeight) ? progress : key.percentHeight;
                float endWidth = end.width;
                float startWidth = start.width;
                float endHeight = end.height;
                float startHeight = start.height;
                this.sortKey = this.progress;
                float startLeft = start.left;
                float startTop = start.top;
                // dx and dy are the offset from the start view's center to the end view's center.
                float endCenterX = endWidth / 2.0f + end.left;
                float endCenterY = endHeight / 2.0f + end.top;
                float dx = endCenterX - (startWidth / 2.0f + startLeft);
                float dy = endCenterY - (startHeight / 2.0f + startTop);
                // The size changes about the center, so half of each size change is subtracted
                // from left and top.
                float widthDelta = (endWidth - startWidth) * percentWidth;
                float halfWidthDelta = widthDelta / 2.0f;
                this.left = (int) (dx * progress + startLeft - halfWidthDelta);
                float heightDelta = (endHeight - startHeight) * percentHeight;
                float halfHeightDelta = heightDelta / 2.0f;
                this.top = (int) (dy * progress + startTop - halfHeightDelta);
                this.width = (int) (startWidth + widthDelta);
                this.height = (int) (startHeight + heightDelta);
                float percentX = Float.isNaN(key.percentX) ? progress : key.percentX;
                // A missing cross fraction counts as 0, and a missing main fraction counts as
                // progress.
                float crossPercentY = Float.isNaN(key.crossPercentY) ? 0.0f : key.crossPercentY;
                float percentY = !Float.isNaN(key.percentY) ? key.percentY : progress;
                // left = start.left + percentX·dx + crossPercentX·dy minus half the width change,
                // and top works the same way. For example, start (0, 0, 100×100), end (200, 0,
                // 100×100) and percent 50 give dx 200, dy 0, left 100 and top 0.
                this.left = (int) ((Float.isNaN(key.crossPercentX) ? 0.0f : key.crossPercentX) * dy + (percentX * dx + start.left) - halfWidthDelta);
                this.top = (int) (dy * percentY + (dx * crossPercentY + start.top) - halfHeightDelta);
                this.easing = Easing.getInterpolator(key.easingName);
                this.easingType = key.easingType;
                return;
            }
            float progress = key.percent / 100.0f;
            this.progress = progress;
            float percentWidth = Float.isNaN(key.percentWidth) ? progress : key.percentWidth;
            float percentHeight = Float.isNaN(key.percentHeight) ? progress : key.percentHeight;
            float endWidth = end.width;
            float startWidth = start.width;
            float endHeight = end.height;
            float startHeight = start.height;
            this.sortKey = this.progress;
            float startLeft = start.left;
            float startTop = start.top;
            float endCenterX = endWidth / 2.0f + end.left;
            float endCenterY = endHeight / 2.0f + end.top;
            float widthDelta = (endWidth - startWidth) * percentWidth;
            // The center moves along the center-to-center line by progress before any parent
            // override is applied.
            this.left = (int) ((endCenterX - (startWidth / 2.0f + startLeft)) * progress + startLeft - widthDelta / 2.0f);
            float heightDelta = (endHeight - startHeight) * percentHeight;
            this.top = (int) ((endCenterY - (startHeight / 2.0f + startTop)) * progress + startTop - heightDelta / 2.0f);
            this.width = (int) (startWidth + widthDelta);
            this.height = (int) (startHeight + heightDelta);
            // With percentX set, left becomes that fraction of the parent's free width. For
            // example, a parent width of 1000, a width of 200 and a percentX of 0.25 give a left
            // of 200.
            if (!Float.isNaN(key.percentX)) {
                int freeWidth = (int) (parentWidth - this.width);
                this.left = (int) (key.percentX * freeWidth);
            }
            // With percentY set, top becomes that fraction of the parent's free height.
            if (!Float.isNaN(key.percentY)) {
                int freeHeight = (int) (parentHeight - this.height);
                this.top = (int) (key.percentY * freeHeight);
            }
            this.index = this.index;
            this.easing = Easing.getInterpolator(key.easingName);
            this.easingType = key.easingType;
            return;
        }
        float progress = key.percent / 100.0f;
        this.progress = progress;
        float percentWidth = Float.isNaN(key.percentWidth) ? progress : key.percentWidth;
        float percentHeight = Float.isNaN(key.percentHeight) ? progress : key.percentHeight;
        float widthChange = end.width - start.width;
        float heightChange = end.height - start.height;
        this.sortKey = this.progress;
        // The distance along the line uses percentX, or progress when percentX is NaN.
        float fraction = progress;
        if (!Float.isNaN(key.percentX)) {
            fraction = key.percentX;
        }
        float startLeft = start.left;
        float startWidth = start.width;
        float startTop = start.top;
        float startHeight = start.height;
        float endCenterX = end.width / 2.0f + end.left;
        float endCenterY = end.height / 2.0f + end.top;
        float dx = endCenterX - (startWidth / 2.0f + startLeft);
        float dy = endCenterY - (startHeight / 2.0f + startTop);
        float offsetX = dx * fraction;
        float widthDelta = widthChange * percentWidth;
        float halfWidthDelta = widthDelta / 2.0f;
        this.left = (int) (startLeft + offsetX - halfWidthDelta);
        float offsetY = fraction * dy;
        float heightDelta = heightChange * percentHeight;
        float halfHeightDelta = heightDelta / 2.0f;
        this.top = (int) (startTop + offsetY - halfHeightDelta);
        this.width = (int) (startWidth + widthDelta);
        this.height = (int) (startHeight + heightDelta);
        float perpendicular;
        // percentY sets the sideways distance as a fraction of the center-to-center line, and is 0
        // when NaN.
        if (Float.isNaN(key.percentY)) {
            perpendicular = 0.0f;
        } else {
            perpendicular = key.percentY;
        }
        // shift perpendicular to the path between the two centers
        float shiftX = -dy * perpendicular;
        // (−dy, dx) is the line turned by 90 degrees. For example, dx 100, dy 0 and percentY 0.1
        // give a shift of (0, 10).
        float shiftY = dx * perpendicular;
        // The base point is truncated to an int before the shift is added, so left and top may
        // still be fractional.
        float baseLeft = (int) (start.left + offsetX - halfWidthDelta);
        float baseTop = (int) (start.top + offsetY - halfHeightDelta);
        this.left = baseLeft + shiftX;
        this.top = baseTop + shiftY;
        this.index = this.index;
        this.easing = Easing.getInterpolator(key.easingName);
        this.easingType = key.easingType;
    }

    /**
     * True when both values are numbers more than 1e-6 apart, or when exactly one is NaN. Two NaNs
     * count as equal, and 1.0 against 1.0000005 gives false.
     */
    public static boolean floatsDiffer(float f, float f2) {
        if (!Float.isNaN(f) && !Float.isNaN(f2)) {
            return Math.abs(f - f2) > 1.0E-6f;
        }
        if (Float.isNaN(f) == Float.isNaN(f2)) {
            return false;
        }
        return true;
    }

    /**
     * Replaces left, top, width or height with the dArr entries whose iArr codes are 1, 2, 3 or 4,
     * then writes the box's center x and y to fArr[i] and fArr[i + 1]. dArr must have at least
     * iArr.length entries, and fArr at least i + 2.
     */
    public final void getCenter(double d, int[] iArr, double[] dArr, float[] fArr, int i) {
        float f = this.left;
        float f2 = this.top;
        float f3 = this.width;
        float f4 = this.height;
        for (int i2 = 0; i2 < iArr.length; i2++) {
            float f5 = (float) dArr[i2];
            int i3 = iArr[i2];
            if (i3 != 1) {
                if (i3 != 2) {
                    if (i3 != 3) {
                        if (i3 == 4) {
                            f4 = f5;
                        }
                    } else {
                        f3 = f5;
                    }
                } else {
                    f2 = f5;
                }
            } else {
                f = f5;
            }
        }
        // For example, left 10 and width 40, with iArr {3} and dArr {60}, give a center x of 10 +
        // 30 = 40.
        float f6 = 0.0f + f + (f3 / 2.0f);
        float f7 = 0.0f + f2 + (f4 / 2.0f);
        fArr[i] = f6;
        fArr[i + 1] = f7;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        ViewMotionState viewMotionState = (ViewMotionState) obj;
        // Orders by sortKey; by Float.compare, NaN sorts after every number. A non-ViewMotionState
        // argument throws ClassCastException at the cast.
        return Float.compare(this.sortKey, viewMotionState.sortKey);
    }
}
