/*
 * Runnable that passes a retrieved Typeface to a font request callback, so the delivery can run on
 * whichever thread or handler executes it.
 */
package unnamed;

import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat;

public final class TypefaceApplier implements Runnable {
    /**
     * Receives the typeface only when run is called, not at construction.
     */
    public final FontsContractCompat.FontRequestCallback holder;

    public final Typeface typeface;

    public TypefaceApplier(FontsContractCompat.FontRequestCallback viewBinder, Typeface typeface) {
        this.holder = viewBinder;
        this.typeface = typeface;
    }

    @Override
    public final void run() {
        FontsContractCompat.FontRequestCallback viewBinder = this.holder;
        Typeface typeface = this.typeface;
        viewBinder.onTypefaceRetrieved(typeface);
    }
}
