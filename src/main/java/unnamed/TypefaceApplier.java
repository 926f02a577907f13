package unnamed;

import android.graphics.Typeface;

/**
 * Passes a retrieved typeface to the holder's font callback. Does nothing when no callback is set.
 */
public final class TypefaceApplier implements Runnable {
    public final ViewBinder holder;

    public final Typeface typeface;

    public TypefaceApplier(ViewBinder viewBinder, Typeface typeface) {
        this.holder = viewBinder;
        this.typeface = typeface;
    }

    @Override
    public final void run() {
        ViewBinder viewBinder = this.holder;
        Typeface typeface = this.typeface;
        // The cast requires the binder to be a FontCallbackHolder.
        FontResources.FontCallback fontCallback = ((FontRequester.FontCallbackHolder) viewBinder).callback;
        if (fontCallback != null) {
            fontCallback.onFontRetrieved(typeface);
        }
    }
}
