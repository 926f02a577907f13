package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws a progress indicator of the given spec for the drawable that shows it.
 */
public abstract class ProgressDrawerBase<S> {
    public final S spec;
    public IndicatorDrawable drawable;

    public ProgressDrawerBase(S spec) {
        this.spec = spec;
    }

    public abstract void draw(Canvas canvas, float progress);

    public abstract void drawSegment(
            Canvas canvas, Paint paint, float startFraction, float endFraction, int color);

    public abstract void drawTrack(Canvas canvas, Paint paint);

    public abstract int getWidth();

    public abstract int getHeight();

    /** The drawable drawn: whether it is being shown or hidden, and its alpha (0-255). */
    public abstract static class IndicatorDrawable {
        public int totalAlpha;

        public abstract boolean isShowing();

        public abstract boolean isHiding();
    }
}
