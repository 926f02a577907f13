/*
 * Touch listener that lets a dialog handle touches that fall outside its content area. It rebuilds
 * the content bounds by adding the stored left and top insets to the content view's position.
 * Touches inside pass through, and others go to the dialog as a copied event.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DialogTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int leftInset;
    public final int topInset;

    public DialogTouchListener(Dialog dialog, Rect window) {
        this.dialog = dialog;
        this.leftInset = window.left;
        this.topInset = window.top;
        ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        final View decor = v.findViewById(android.R.id.content);
        final int left = leftInset + decor.getLeft();
        final int right = left + decor.getWidth();
        final int top = topInset + decor.getTop();
        final int bottom = top + decor.getHeight();

        // Returning false leaves inside touches to normal view handling. Example: insets (16, 24)
        // with content at (0, 0) sized 300x200 give bounds x 16..316 and y 24..224.
        if (new RectF(left, top, right, bottom).contains(event.getX(), event.getY())) {
            return false;
        } else {
            // Touches outside the inset content reach the dialog as outside touches.
            final MotionEvent copy = MotionEvent.obtain(event);
            final int action = event.getAction();

            // Only ACTION_UP is relabelled; a down or move outside keeps its own action.
            if (action == MotionEvent.ACTION_UP) copy.setAction(MotionEvent.ACTION_OUTSIDE);

            v.performClick();
            return dialog.onTouchEvent(copy);
        }
    }
}
