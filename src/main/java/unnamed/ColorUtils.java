/*
 * Static color helpers for Android views: scaling and compositing alpha through ColorUtils3,
 * resolving theme color attributes from a Context or View through MaterialAttributes, and judging
 * whether a color is light from its relative luminance.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import com.google.android.material.resources.MaterialAttributes;

public final class ColorUtils {
    public static int withAlpha(int color, int alpha) {
        // Scales the color's own alpha by alpha/255 with integer math; e.g. color alpha 128 and
        // alpha 128 give 128*128/255 = 64.
        return ColorUtils3.setColorAlpha(color, Color.alpha(color) * alpha / 255);
    }

    /**
     * Returns the data of the given theme attribute, or the fallback if the attribute cannot be resolved.
     */
    public static int resolveThemeColor(Context context, int themeAttr, int fallback) {
        TypedValue value = MaterialAttributes.resolve(context, themeAttr);
        if (value != null) {
            return value.data;
        }
        return fallback;
    }

    public static int resolveViewColor(View view, int themeAttr) {
        return MaterialAttributes.resolveOrThrow(view.getContext(), themeAttr, view.getClass().getCanonicalName());
    }

    /**
     * Returns true if the relative luminance (Y of CIE XYZ) of the given color is above 50%.
     */
    public static boolean isLightColor(int color) {
        // A color of exactly 0 returns false without any conversion; otherwise the alpha channel
        // plays no part in the result.
        if (color != 0) {
            // Reuses a per-thread array held in ColorUtils3.tempXyzArray, creating and storing one
            // on that thread's first call.
            ThreadLocal tl = ColorUtils3.tempXyzArray;
            double[] xyz = (double[])tl.get();
            if (xyz == null) {
                xyz = new double[3];
                tl.set(xyz);
            }

            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            if (xyz.length != 3) {
                throw new IllegalArgumentException("outXyz must have a length of 3.");
            } else {
                // Each channel is scaled to 0..1 and linearized with the sRGB curve; e.g. 255
                // gives 1.0.
                double sr = (double)r / 255.0D;
                if (sr < 0.04045D) {
                    sr /= 12.92D;
                } else {
                    sr = Math.pow((sr + 0.055D) / 1.055D, 2.4D);
                }

                double sg = (double)g / 255.0D;
                if (sg < 0.04045D) {
                    sg /= 12.92D;
                } else {
                    sg = Math.pow((sg + 0.055D) / 1.055D, 2.4D);
                }

                double sb = (double)b / 255.0D;
                if (sb < 0.04045D) {
                    sb /= 12.92D;
                } else {
                    sb = Math.pow((sb + 0.055D) / 1.055D, 2.4D);
                }

                xyz[0] = 100.0D * (sr * 0.4124D + sg * 0.3576D + sb * 0.1805D);
                xyz[1] = 100.0D * (sr * 0.2126D + sg * 0.7152D + sb * 0.0722D);
                xyz[2] = 100.0D * (sr * 0.0193D + sg * 0.1192D + sb * 0.9505D);
                // Only Y decides the result: mid grey 128 linearizes to about 0.216 per channel,
                // so Y is about 21.6 and the color counts as dark.
                return xyz[1] / 100.0D > 0.5D;
            }
        } else {
            return false;
        }
    }

    public static int compositeWithAlpha(int foreground, float foregroundAlpha, int background) {
        // The background's alpha is multiplied by foregroundAlpha and rounded (255 and 0.5 give
        // 128), then passed with foreground to compositeColors.
        return ColorUtils3.compositeColors(ColorUtils3.setColorAlpha(background, Math.round((float)Color.alpha(background) * foregroundAlpha)), foreground);
    }
}
