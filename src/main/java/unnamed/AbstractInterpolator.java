package unnamed;

/**
 * Interpolates y values, one or several at once, and their derivatives at an x value.
 */
public abstract class AbstractInterpolator {
    public abstract double valueAt(double x);

    public abstract void valuesInto(double x, double[] y);

    public abstract void floatValuesInto(double x, float[] y);

    public abstract void derivativesInto(double x, double[] dy);
}
