/*
 * Once the view's tree next lays out, removes the held draw-once listener from that view's tree
 * observer, so its draw callbacks stop.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class GlobalLayoutRemover implements ViewTreeObserver.OnGlobalLayoutListener {
    public final OnDrawOnceListener listener;
    public final View view;

    public GlobalLayoutRemover(OnDrawOnceListener onDrawOnceListener, View view) {
        this.listener = onDrawOnceListener;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Detaches the draw listener from the view's tree observer.
        this.view.getViewTreeObserver().removeOnDrawListener(this.listener);
    }
}
