/*
 * Pre-draw listener that, before each draw, reads getRotation() from the FAB implementation's
 * field q and compares it with the cached value in field j. Only when the rotation has changed
 * does it store the new value and call m().
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class FabRotationListener implements ViewTreeObserver.OnPreDrawListener {
    public final com.google.android.material.floatingactionbutton.FloatingActionButtonImpl fab;

    public FabRotationListener(com.google.android.material.floatingactionbutton.FloatingActionButtonImpl fabImpl) {
        this.fab = fabImpl;
    }

    @Override
    public final boolean onPreDraw() {
        com.google.android.material.floatingactionbutton.FloatingActionButtonImpl fabImpl = this.fab;
        float rotation = fabImpl.q.getRotation();
        if (fabImpl.j != rotation) {
            fabImpl.j = rotation;
            fabImpl.m();
        }
        // Returning true lets the draw pass go ahead.
        return true;
    }
}
