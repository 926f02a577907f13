/*
 * Finishes the host's animation through AnimationHost.finishAnimation when an animation ends, then
 * calls onEnd on each callback in the host's listeners list.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;

public final class AnimationEndNotifier extends AnimatorListenerAdapter {
    public final AnimationHost owner;

    public AnimationEndNotifier(final AnimationHost host) {
        this.owner = host;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        final AnimationHost host = this.owner;
        AnimationHost.finishAnimation(host);
        final ArrayList<AnimationEndCallback> listeners = host.listeners;
        // A null list or a cancelled host skips every callback, but finishAnimation has still run
        // by then.
        if (listeners != null && !host.cancelled) {
            for (final AnimationEndCallback listener : listeners) {
                listener.onEnd();
            }
        }
    }
}
