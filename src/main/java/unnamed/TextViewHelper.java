/*
 * Static pass-throughs to TextView and View calls for compound drawables, text direction, layout
 * direction and text locale; each forwards its arguments unchanged.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

public final class TextViewHelper {

    /**
     * Returns four entries in start, top, end, bottom order, where start and end follow the layout
     * direction.
     */
    public static Drawable[] getCompoundDrawables(TextView textView) {
        return textView.getCompoundDrawablesRelative();

    }

    /**
     * The drawables keep whatever bounds they already have; the IntrinsicBounds variants below
     * size them to their intrinsic dimensions instead.
     */
    public static void setCompoundDrawablesRelative(
            TextView textView, Drawable start,
            Drawable top, Drawable end, Drawable bottom) {
        textView.setCompoundDrawablesRelative(start, top, end, bottom);
    }

    /**
     * The arguments are drawable resource ids, and 0 leaves that position empty.
     */
    public static void setRelativeDrawableResourcesWithIntrinsicBounds(
            TextView textView, int start, int top,
            int end, int bottom) {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
    }

    public static void setRelativeDrawablesWithIntrinsicBounds(
            TextView textView, Drawable start, Drawable top,
            Drawable end, Drawable bottom) {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
    }

    public static void setTextDirection(View view, int textDirection) {
        view.setTextDirection(textDirection);
    }

    public static int getTextDirection(View view) {
        return view.getTextDirection();
    }

    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }

    public static Locale getTextLocale(TextView textView) {
        return textView.getTextLocale();
    }
}
