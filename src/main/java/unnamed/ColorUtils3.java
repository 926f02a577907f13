/*
 * Color math helpers: they convert CIE XYZ values to an sRGB color int, blend a possibly
 * translucent foreground over a background, and replace a color's alpha byte.
 */
package unnamed;

import android.graphics.Color;

public final class ColorUtils3 {
  public static final ThreadLocal<double[]> tempXyzArray = new ThreadLocal<>();

  public static int xyzToColor(double x, double y, double z) {
    double linear_r = (x * 3.2406) + (y * -1.5372) + (z * -0.4986);
    double linear_g = (x * -0.9689) + (y * 1.8758) + (z * 0.0415);
    double linear_b = (x * 0.0557) + (y * -0.2040) + (z * 1.0570);

    // Inputs are expected on a 0–100 scale, so dividing by 100 brings linear RGB into 0–1; for
    // example x = y = z = 0 gives black.
    linear_r /= 100;
    linear_g /= 100;
    linear_b /= 100;

    double r = linear_r
            > 0.0031308 ? 1.055 * Math.pow(linear_r, (1 / 2.4)) - 0.055 : 12.92 * linear_r; // pow exponent = 1 / 2.4 -> 0.4166666...
    double g = linear_g
            > 0.0031308 ? 1.055 * Math.pow(linear_g, (1 / 2.4)) - 0.055 : 12.92 * linear_g; // pow exponent = 1 / 2.4 -> 0.4166666...
    double b = linear_b
            > 0.0031308 ? 1.055 * Math.pow(linear_b, (1 / 2.4)) - 0.055 : 12.92 * linear_b; // pow exponent = 1 / 2.4 -> 0.4166666...

    // After scaling by 255, channels out of range go through trimu and are clamped to 0–255, so
    // colors outside the sRGB gamut saturate instead of wrapping.
    return Color.rgb(
            trimu((int) Math.round(r * 255)),
            trimu((int) Math.round(g * 255)),
            trimu((int) Math.round(b * 255))
    );
  }

  private static int trimu(int val) {
    int res = val;
    if (res < 0) {
      res = 0;
    } else if (res > 255) {
      res = 255;
    }
    return res;
  }

  /**
   * Composite two potentially translucent colors over each other and returns the result.
   */
  public static int compositeColors(int foreground, int background) {
    int bgAlpha = Color.alpha(background);
    int fgAlpha = Color.alpha(foreground);
    int a = compositeAlpha(fgAlpha, bgAlpha);

    int r = compositeComponent(Color.red(foreground), fgAlpha,
            Color.red(background), bgAlpha, a);
    int g = compositeComponent(Color.green(foreground), fgAlpha,
            Color.green(background), bgAlpha, a);
    int b = compositeComponent(Color.blue(foreground), fgAlpha,
            Color.blue(background), bgAlpha, a);

    return Color.argb(a, r, g, b);
  }

  private static int compositeAlpha(int foregroundAlpha, int backgroundAlpha) {
    // Combined opacity; for example foreground 128 over background 255 gives 255 - (0 * 127) / 255
    // = 255.
    return 0xFF - (((0xFF - backgroundAlpha) * (0xFF - foregroundAlpha)) / 0xFF);
  }

  private static int compositeComponent(int fgC, int fgA, int bgC, int bgA, int a) {
    // The total alpha is zero only when both alphas are zero; returning 0 there avoids dividing by
    // zero.
    if (a == 0) {
      return 0;
    }
    // Alpha-weighted blend; for example red 255 at alpha 128 over red 0 at alpha 255, with a =
    // 255, gives (255 * 255 * 128) / (255 * 255) = 128.
    return ((0xFF * fgC * fgA) + (bgC * bgA * (0xFF - fgA))) / (a * 0xFF);
  }

  public static int setColorAlpha(int color, int alpha) {
    if (alpha < 0 || alpha > 255) {
      throw new IllegalArgumentException("alpha must be between 0 and 255.");
    }
    return (color & 0x00FFFFFF) | (alpha << 24);
  }
}
