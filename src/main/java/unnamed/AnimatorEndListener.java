/*
 * Passes an animator's end to its AnimationOwner: it lets the owner finish the animation first,
 * then runs the owner's end callback if one is set, so the callback sees the finished state.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final AnimationOwner owner;

    public AnimatorEndListener(AnimationOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.finishAnimation();
        AnimationCallback callback = owner.endCallback;
        if (callback != null) {
            callback.onEnd();
        }
    }
}
