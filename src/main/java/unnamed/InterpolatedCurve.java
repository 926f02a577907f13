/*
 * Builds an easing curve from a list of numbers written between parentheses and interpolates it
 * with a monotone cubic spline. The values are taken as evenly spaced samples over 0 to 1, and
 * copies shifted by one below and above are added so that the curve continues beyond both ends.
 */
package unnamed;

import java.util.Arrays;

public final class InterpolatedCurve extends EasingCurve {

    public final MonotoneCubicSpline spline;

    public InterpolatedCurve(String expr) {
        this.expression = expr;

        // Upper bound on the number count: n numbers need at least 2n+1 characters counting
        // parentheses and commas, so the array is cut to the parsed count afterwards.
        double[] data = new double[expr.length() / 2];

        int start = expr.indexOf('(') + 1;
        int j = 0;
        int comma = expr.indexOf(',', start);
        while (comma != -1) {
            data[j] = Double.parseDouble(expr.substring(start, comma).trim());
            j++;
            start = comma + 1;
            comma = expr.indexOf(',', start);
        }
        int end = expr.indexOf(')', start);
        data[j] = Double.parseDouble(expr.substring(start, end).trim());
        data = Arrays.copyOf(data, j + 1);

        // repeat the 0 - 1 pattern beyond 0 and 1
        double delta = 1.0 / (data.length - 1);
        // For n values, n-1 slots hold the lower copy, n the middle and n-1 the upper, giving
        // 3n-2; with n = 3 and delta 0.5 the positions run -1, -0.5, 0, 0.5, 1, 1.5, 2.
        double[][] x = new double[data.length * 3 - 2][1];
        double[] y = new double[data.length * 3 - 2];

        for (int i = 0; i < data.length; i++) {
            x[i + (data.length - 1)][0] = data[i];
            y[i + (data.length - 1)] = i * delta;

            if (i > 0) {
                x[(data.length - 1) * 2 + i][0] = data[i] + 1;
                y[(data.length - 1) * 2 + i] = (i * delta) + 1;

                x[(i - 1)][0] = data[i] - 1 - delta;
                y[(i - 1)] = (i * delta) - 1 - delta;
            }
        }

        // The evenly spaced positions are the spline's inputs and the parsed values its outputs,
        // so value(t) returns the curve value at position t.
        MonotoneCubicSpline spline = new MonotoneCubicSpline(y, x);
        System.out.println(" 0 " + spline.valueAt(0));
        System.out.println(" 1 " + spline.valueAt(1));
        this.spline = spline;
    }

    @Override
    public final double value(double t) {
        return spline.valueAt(t);
    }

    @Override
    public final double derivative(double t) {
        return spline.derivativeAt(t);
    }
}
