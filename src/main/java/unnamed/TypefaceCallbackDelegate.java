package unnamed;

import android.graphics.Typeface;
import android.text.TextPaint;

public final class TypefaceCallbackDelegate extends RenderScriptBase {
    public final FontApplier fontApplier;
    public final TextPaint paint;
    public final RenderScriptBase delegate;

    public TypefaceCallbackDelegate(FontApplier applier, TextPaint paint_, RenderScriptBase rs) {
        this.fontApplier = applier;
        this.paint = paint_;
        this.delegate = rs;
    }

    @Override
    public final void setStyle(final int style) {
        delegate.setStyle(style);
    }

    @Override
    public final void setTypeface(final Typeface tf, boolean isDefaultName) {
        fontApplier.applyTypeface(paint, tf);
        delegate.setTypeface(tf, isDefaultName);
    }
}
