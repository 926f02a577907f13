package unnamed;

import android.view.MotionEvent;

/**
 * Has one abstract method, so a lambda can implement it.
 */
public interface TouchEventListener {

    /**
     * Receives a motion event.
     *
     * @param e the motion event.
     */
    void onMotionEvent(MotionEvent e);

}
