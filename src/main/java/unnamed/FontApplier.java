package unnamed;

import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * Applies a retrieved typeface to a text paint.
 */
public interface FontApplier {
    void applyTypeface(TextPaint paint, Typeface typeface);
}
