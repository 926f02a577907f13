package unnamed;

/**
 * Adds nothing to BaseDrawable; all behavior is inherited.
 */
public final class ColorFilterDrawable extends BaseDrawable {
}
