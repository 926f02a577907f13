/*
 * Wraps a font callback so that a retrieved typeface is first applied to the paint through
 * FontApplier and then passed on; a failure is only passed on and leaves the paint unchanged.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class TypefaceCallbackDelegate extends TextAppearanceFontCallback {
    public final FontApplier fontApplier;
    public final TextPaint paint;
    public final TextAppearanceFontCallback delegate;

    public TypefaceCallbackDelegate(FontApplier applier, TextPaint paint_, TextAppearanceFontCallback rs) {
        this.fontApplier = applier;
        this.paint = paint_;
        this.delegate = rs;
    }

    @Override
    public final void onFontRetrievalFailed(final int style) {
        delegate.onFontRetrievalFailed(style);
    }

    @Override
    public final void onFontRetrieved(final Typeface tf, boolean isDefaultName) {
        // Applied before forwarding, so the delegate sees the paint already using the new
        // typeface.
        fontApplier.applyTypeface(paint, tf);
        delegate.onFontRetrieved(tf, isDefaultName);
    }
}
