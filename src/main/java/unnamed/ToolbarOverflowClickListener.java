/*
 * Click listener that reports one fixed menu item, built from the context of toolbar.a and from
 * toolbar.i, to the toolbar's window callback as a selection on feature id 0.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public final class ToolbarOverflowClickListener implements View.OnClickListener {
    public final OverflowMenuItem menuItem;
    public final androidx.appcompat.widget.d toolbar;

    public ToolbarOverflowClickListener(androidx.appcompat.widget.d toolbar) {
        this.toolbar = toolbar;
        this.menuItem = new OverflowMenuItem(toolbar.a.getContext(), toolbar.i);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        androidx.appcompat.widget.d dVar = this.toolbar;
        Window.Callback callback = dVar.l;
        // Nothing happens when l is null or m is false.
        if (callback == null || !dVar.m) {
            return;
        }
        callback.onMenuItemSelected(0, this.menuItem);
    }
}
