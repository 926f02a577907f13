/*
 * Moves a view so its top sits offsetTop pixels below its recorded layoutTop and its left returns
 * to layoutLeft.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;

public final class ViewOffsetHelper {
    public int layoutLeft;
    public int layoutTop;
    public final View view;
    public int offsetTop;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public final void applyOffsets() {
        View view = this.view;
        // Offsets by the difference from the current position. For example, with layoutTop 10,
        // current top 14 and offsetTop 6, it moves by 6-4=2 to top 16, and repeat calls move by 0.
        ViewCompat.offsetTopAndBottom(view, this.offsetTop - (view.getTop() - this.layoutTop));
        ViewCompat.offsetLeftAndRight(view, 0 - (view.getLeft() - this.layoutLeft));
    }
}
