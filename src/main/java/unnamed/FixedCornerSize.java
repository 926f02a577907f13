/*
 * Corner size that returns the same radius for any bounds.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

import com.google.android.material.shape.CornerSize;

public final class FixedCornerSize implements CornerSize {
    public final float radius;

    public FixedCornerSize(float radius) {
        this.radius = radius;
    }

    @Override
    public final float getCornerSize(RectF rectF) {
        return this.radius;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FixedCornerSize)) {
            return false;
        }
        // Compares radii with ==, so two instances built with 4f are equal and, through the boxed
        // Float, share a hash code.
        return this.radius == ((FixedCornerSize) obj).radius;
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.radius)});
    }
}
