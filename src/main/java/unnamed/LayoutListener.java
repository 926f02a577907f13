/*
 * Receives an anchor view's position, size, full width and output array.
 */
package unnamed;

import android.view.View;

public interface LayoutListener extends BaseLayoutListener {
    void onLayout(View anchor, int x, int y, int width, int height, int fullWidth, int[] output);
}
