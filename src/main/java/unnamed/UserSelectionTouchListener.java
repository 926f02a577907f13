/*
 * Any touch sets the "is_user_selected" preference to true; returning false leaves the event
 * unconsumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class UserSelectionTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Prefs.putBool("is_user_selected", true);
        return false;
    }
}
