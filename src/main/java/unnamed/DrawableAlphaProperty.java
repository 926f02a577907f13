package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Property;

import java.util.WeakHashMap;

/**
 * Property object for animating alpha value on a Drawable.
 */
public final class DrawableAlphaProperty extends Property<Drawable, Integer> {

    /**
     * One shared instance; the property itself keeps no state.
     */
    public static final DrawableAlphaProperty INSTANCE = new DrawableAlphaProperty();

    public DrawableAlphaProperty() {
        super(Integer.class, "drawableAlphaCompat");
        new WeakHashMap<>();
    }

    /**
     * Returns the current alpha on {@code drawable}
     *
     * @param drawable Drawable that is animating alpha value
     */
    @Override
    public final Integer get(Drawable drawable) {
        return drawable.getAlpha();
    }

    /**
     * Sets alpha value to {@code value} on {@code drawable}.
     *
     * @param drawable Drawable that is animating alpha value
     * @param value    new alpha value
     */
    @Override
    public final void set(Drawable drawable, Integer value) {
        // Drawable alpha runs 0 to 255; a null value fails on unboxing.
        drawable.setAlpha(value);
    }
}
