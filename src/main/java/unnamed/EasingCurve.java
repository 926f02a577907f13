package unnamed;

/**
 * An easing curve given by its expression, with its value and slope at a time t.
 */
public abstract class EasingCurve {
    public String expression;

    public abstract double value(double t);

    public abstract double derivative(double t);
}
