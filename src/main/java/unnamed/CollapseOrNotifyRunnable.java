package unnamed;

import androidx.appcompat.widget.Toolbar;

/**
 * kind 0 expects a Toolbar and any other kind a PropertiesAdapter. A target of the wrong type
 * makes the cast throw.
 */
public final class CollapseOrNotifyRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public CollapseOrNotifyRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                Toolbar.f ex = ((Toolbar)target).P;
                androidx.appcompat.view.menu.h menu;
                // If P or its e is null there is nothing to collapse, and the run does nothing.
                if(ex == null) {
                    menu = null;
                } else {
                    menu = ex.e;
                }

                if (menu != null) {
                    menu.collapseActionView();
                }
                break;
            }
            default: ((PropertiesAdapter)target).notifyDataSetChanged();break;
        }
    }
}
