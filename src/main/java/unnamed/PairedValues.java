/*
 * Immutable holder of an enabled flag, a ratio, a scale and a flag that is true only when both
 * enabled and scaling are on.
 */
package unnamed;

public final class PairedValues {
    public final Boolean enabled;
    public final Double ratio;
    public final Boolean effectiveEnabled;
    public final Double scale;

    public PairedValues(Boolean enabled, Double ratio) {
        // Passes false and null, so for example (true, 0.5) gives effectiveEnabled false and scale
        // null.
        this(enabled, ratio, false, null);
    }

    public PairedValues(Boolean enabled, Double ratio, Boolean scalingEnabled, Double scale) {
        this.enabled = enabled;
        this.ratio = ratio;
        // Unboxing makes a null enabled or scalingEnabled throw NullPointerException.
        this.effectiveEnabled = enabled && scalingEnabled;
        this.scale = scale;
    }
}
