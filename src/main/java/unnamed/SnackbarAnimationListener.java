/*
 * Animator listener for a snackbar bar. When the animation starts, it fades views d and e_2 of the
 * bar's content layout from opaque to transparent over 180 ms, fading e_2 only if it is visible.
 * When the animation ends, it calls c on the bar.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

/** Fades out the snackbar content when the animation starts and notifies the bar when it ends. */
public final class SnackbarAnimationListener extends AnimatorListenerAdapter {

    public final BaseTransientBottomBar target;
    public SnackbarAnimationListener(BaseTransientBottomBar target, int i) {
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.target.c();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        final SnackbarContentLayout contentLayout = (SnackbarContentLayout) this.target.d_3;
        // Alpha is reset to 1 first, so the fade starts from fully opaque even if an earlier
        // animation left it partly faded.
        contentLayout.d.setAlpha(1f);

        long animDuration = 180;
        long animDelay = 0;

        contentLayout.d.animate()
                .alpha(0)
                .setDuration(animDuration)
                .setStartDelay(animDelay)
                .start();

        // A hidden e_2 is left untouched, and its alpha is neither reset nor animated.
        if (contentLayout.e_2.getVisibility() == View.VISIBLE) {
            contentLayout.e_2.setAlpha(1f);
            contentLayout.e_2.animate()
                    .alpha(0)
                    .setDuration(animDuration)
                    .setStartDelay(animDelay)
                    .start();
        }
    }
}
