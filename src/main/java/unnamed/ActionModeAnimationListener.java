package unnamed;

import android.view.View;
import androidx.core.view.ViewCompat;

/**
 * Animation listener bound to one delegate. Both callbacks use delegate.y, which must be non-null
 * when they fire.
 */
public final class ActionModeAnimationListener extends EmptyViewListener
{

    /** The delegate whose action mode view is animated. */
    public final androidx.appcompat.app.f delegate;

    /** Constructor. */
    public ActionModeAnimationListener(final androidx.appcompat.app.f delegate)
    {
        this.delegate = delegate;
    }

    /*
     * Restores the view's alpha and releases the animator.
     */
    @Override
    public final void onStarted()
    {
        delegate.y.setAlpha(1.0F);
        delegate.B.d(null);
        delegate.B = null;
    }

    /*
     * Shows the view and asks its parent to apply insets again.
     */
    @Override
    public final void onStopped()
    {
        delegate.y.setVisibility(View.VISIBLE);
        if (delegate.y.getParent() instanceof View)
        {
            // Only a View parent is passed on; any other parent is skipped.
            ViewCompat.h.c((View) delegate.y.getParent());
        }
    }

}
