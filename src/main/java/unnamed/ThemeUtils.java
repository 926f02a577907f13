/*
 * AppCompat theme helpers: they check that a context uses an AppCompat theme and resolve theme
 * attributes to colors or color state lists, including a disabled variant. Lookups go through a
 * shared one-element attribute array. Each TypedArray is recycled in a finally block, so it is
 * released even when reading throws. A per-thread TypedValue is reused for the disabled alpha
 * lookup.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.R;
import androidx.appcompat.content.res.AppCompatResources;

public final class ThemeUtils {
    public static final ThreadLocal<TypedValue> typedValueHolder = new ThreadLocal<>();
    public static final int[] disabledStateSet = {-16842910};
    public static final int[] focusedStateSet = {16842908};
    public static final int[] pressedStateSet = {16842919};
    public static final int[] checkedStateSet = {16842912};
    public static final int[] emptyStateSet = new int[0];
    public static final int[] scratchAttrs = new int[1];

    public static void checkAppCompatTheme(Context context, View view) {
        TypedArray typedArray = context.obtainStyledAttributes(R.styleable.AppCompatTheme);
        try {
            // Only logs an error; nothing is thrown for a theme that is not AppCompat.
            if (!typedArray.hasValue(R.styleable.AppCompatTheme_windowActionBar)) {
                Log.e("ThemeUtils", "View " + view.getClass() + " is an AppCompat widget that can only be used with a Theme.AppCompat theme (or descendant).");
            }
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * The int argument is used as the theme attribute to resolve.
     */
    public static int resolveDisabledColor(Context context, int disabledIntensity) {
        ColorStateList colorStateList = resolveColorStateList(context, disabledIntensity);
        // A stateful list gives its color for disabledStateSet, falling back to its default color.
        // Otherwise the plain color's alpha is scaled by the theme's disabledAlpha, so alpha 255
        // with 0.5 gives round(127.5) = 128.
        if (colorStateList == null || !colorStateList.isStateful()) {
            TypedValue typedValue = typedValueHolder.get();
            if (typedValue == null) {
                typedValue = new TypedValue();
                typedValueHolder.set(typedValue);
            }
            context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, typedValue, true);
            float disabledAlpha = typedValue.getFloat();
            int color = resolveColor(context, disabledIntensity);
            return ColorUtils3.setColorAlpha(color, Math.round(Color.alpha(color) * disabledAlpha));
        }
        return colorStateList.getColorForState(disabledStateSet, colorStateList.getDefaultColor());
    }

    public static int resolveColor(Context context, int attr) {
        int[] attrs = scratchAttrs;
        // Overwrites the shared array, so its content holds only until the next lookup.
        attrs[0] = attr;
        TypedArray typedArray = context.obtainStyledAttributes(null, attrs);
        try {
            // Returns 0 when the attribute is not set.
            return typedArray.getColor(0, 0);
        } finally {
            typedArray.recycle();
        }
    }

    public static ColorStateList resolveColorStateList(Context context, int attr) {
        int[] attrs = scratchAttrs;
        attrs[0] = attr;
        TypedArray typedArray = context.obtainStyledAttributes(null, attrs);
        try {
            // Prefers a resource reference loaded through AppCompatResources; if there is none, or
            // it yields null, falls back to the TypedArray's own list, which is null when the
            // attribute is unset.
            if (typedArray.hasValue(0)) {
                int resId = typedArray.getResourceId(0, 0);
                if (resId != 0) {
                    ColorStateList colorStateList = AppCompatResources.getColorStateList(context, resId);
                    if (colorStateList != null) {
                        return colorStateList;
                    }
                }
            }
            return typedArray.getColorStateList(0);
        } finally {
            typedArray.recycle();
        }
    }
}
