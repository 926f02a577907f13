/*
 * Builds an edge path shaped as a peak. Two straight segments meet at an apex above pivotX, raised
 * (√2 − 1)·radius off the edge line, and the ends lie radius·√2/2 to each side.
 */
package unnamed;

import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapePath;

public final class ArcCornerShape extends EdgeTreatment {
    public final float radius;

    public ArcCornerShape(float cornerRadius) {
        this.radius = cornerRadius - 0.001f;
    }

    @Override
    public void getEdgePath(float angle, float pivotX, float pivotY, ShapePath path) {
        double hSquared = Math.pow(radius, 2);
        double cornerHeight = (Math.sqrt(2) * radius - radius);
        double hSquare = Math.pow((float) (Math.sqrt(2) * radius / 2), 2);
        // bridgeLen is √(r² − r²/2), which equals r·√2/2. For radius 10 that is about 7.07, so
        // both ends sit near y = −4.14 + 7.07 = 2.93.
        float bridgeLen = (float) Math.sqrt(hSquared - hSquare);

        path.reset(pivotX - (float)(Math.sqrt(2) * radius / 2), -(float)cornerHeight + bridgeLen, 270, 0);
        path.lineTo(pivotX, -(float)cornerHeight);
        path.lineTo(pivotX + (float)(Math.sqrt(2) * radius/2), -(float)cornerHeight + bridgeLen);
    }
}
