/*
 * Keeps a list of animation entries and a reference to the animator currently treated as running.
 * Each animator passed to addEntry gets the shared end listener, which clears currentAnimator once
 * that same animator finishes, so an animator that has ended is not left recorded as current.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import java.util.ArrayList;

public final class AnimationQueue {
    public static final class AnimationEntry {
        public AnimationEntry(int[] oldColors, ValueAnimator animator) {

        }
    }

    public final ArrayList<AnimationEntry> entries = new ArrayList<>();

    public ValueAnimator currentAnimator = null;

    public final AnimatorListenerAdapter endListener = new AnimatorListenerAdapter() {
        @Override
        public final void onAnimationEnd(Animator animation) {
            if (AnimationQueue.this.currentAnimator == animation) {
                AnimationQueue.this.currentAnimator = null;
            }

        }
    };

    public final void addEntry(int[] oldColors, ValueAnimator animator) {
        var entry = new AnimationEntry(oldColors, animator);
        animator.addListener(this.endListener);
        this.entries.add(entry);
    }
}
