/*
 * Window.Callback that handles nothing. Every dispatch, menu, panel and search method returns
 * false, the panel-view and action-mode factories return null, and the notification methods do
 * nothing. No event is ever consumed, and no panel, menu or action mode is ever created by it.
 */
package unnamed;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class NoOpWindowCallback implements Window.Callback {

    /**
     * Returning false reports that the key event was not consumed.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public final boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return false;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // The same not-consumed result applies to touch, trackball and generic motion events.
        return false;
    }

    @Override
    public final boolean dispatchTrackballEvent(MotionEvent event) {
        return false;
    }

    @Override
    public final boolean dispatchGenericMotionEvent(MotionEvent event) {
        return false;
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return false;
    }

    /**
     * A null panel view lets the window use its default panel for this feature.
     */
    @Override
    public final View onCreatePanelView(int featureId) {
        return null;
    }

    /**
     * Returning false means no panel menu is created, so the panel is not shown.
     */
    @Override
    public final boolean onCreatePanelMenu(int featureId, Menu menu) {
        return false;
    }

    /**
     * Returning false from prepare also keeps the panel from being displayed.
     */
    @Override
    public final boolean onPreparePanel(int featureId, View view, Menu menu) {
        return false;
    }

    @Override
    public final boolean onMenuOpened(int featureId, Menu menu) {
        return false;
    }

    @Override
    public final boolean onMenuItemSelected(int featureId, MenuItem item) {
        return false;
    }

    @Override
    public final void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {}

    @Override
    public final void onContentChanged() {}

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {}

    @Override
    public final void onAttachedToWindow() {}

    @Override
    public final void onDetachedFromWindow() {}

    @Override
    public final void onPanelClosed(int featureId, Menu menu) {}

    /**
     * Returning false means no search is launched.
     */
    @Override
    public final boolean onSearchRequested() {
        return false;
    }

    @Override
    public final boolean onSearchRequested(SearchEvent event) {
        return false;
    }

    /**
     * Returning null leaves action mode creation to the system.
     */
    @Override
    public final ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return null;
    }

    @Override
    public final ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return null;
    }

    @Override
    public final void onActionModeStarted(ActionMode mode) {}

    @Override
    public final void onActionModeFinished(ActionMode mode) {}
}
