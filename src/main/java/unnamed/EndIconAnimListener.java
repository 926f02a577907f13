/*
 * Animator listener that calls setEndIconVisible(true) on the held object's a_3 field as soon as
 * an animation starts, so the icon is shown while the animation runs.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class EndIconAnimListener extends AnimatorListenerAdapter {
    public final com.google.android.material.textfield.a endIconHolder;

    public EndIconAnimListener(com.google.android.material.textfield.a endIconHolder) {
        this.endIconHolder = endIconHolder;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.endIconHolder.a_3.setEndIconVisible(true);
    }
}
