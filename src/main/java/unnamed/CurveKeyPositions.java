/*
 * Keeps curve key positions sorted, with each period at the same index as its position.
 */
package unnamed;

import java.util.Arrays;

/**
 * Key positions and periods of a curve.
 */
public final class CurveKeyPositions {
    public int count;
    public double[] positions = {};
    public float[] periods = {};
    public double[] derivatives;
    public MonotoneCubicSpline splineHelper;

    /**
     * Add a key position, keeping the positions sorted.
     */
    public final void insertKeyframe(double pos, final float period) {
        // Both arrays grow by one, and derivatives becomes a fresh zeroed array of the new length.
        final int len = periods.length + 1;
        // The search runs before the arrays grow, so the zero padding from copyOf stays out of the
        // sorted range. A negative result -(i+1) becomes insertion point i, so {1.0, 3.0} with 2.0
        // gives index 1 and ends as {1.0, 2.0, 3.0}.
        int iPos = Arrays.binarySearch(positions, pos);
        if (iPos < 0) {
            iPos = -iPos - 1;
        }
        positions = Arrays.copyOf(positions, len);
        periods = Arrays.copyOf(periods, len);
        derivatives = new double[len];
        System.arraycopy(positions, iPos, positions, iPos + 1, len - iPos - 1);
        System.arraycopy(periods, iPos, periods, iPos + 1, len - iPos - 1);
        positions[iPos] = pos;
        periods[iPos] = period;
    }

    @Override
    public final String toString() {
        return "pos =" + Arrays.toString(positions) + " period=" + Arrays.toString(periods);
    }
}
