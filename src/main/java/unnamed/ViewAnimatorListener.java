/*
 * Relays animation events to ViewLifecycleCallbacks: start calls onStopped, end calls onStarted,
 * and cancel calls onViewReady with the stored view. Because Android follows onAnimationCancel
 * with onAnimationEnd, a cancelled animation calls onViewReady and then onStarted.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ViewAnimatorListener extends AnimatorListenerAdapter {

    public final View view;
    public final ViewLifecycleCallbacks callback;

    public ViewAnimatorListener(final ViewLifecycleCallbacks callback, final View view) {
      this.callback = callback;
      this.view = view;
    }

    @Override
    public final void onAnimationStart(final Animator animation) {
      callback.onStopped();
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
      callback.onStarted();
    }

    @Override
    public final void onAnimationCancel(final Animator animation) {
      callback.onViewReady(view);
    }
  }
