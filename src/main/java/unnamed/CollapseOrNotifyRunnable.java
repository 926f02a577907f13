/*
 * Runnable that performs one of two UI actions, chosen by kind: 0 collapses a Toolbar's action
 * view, and any other value refreshes a PropertiesAdapter.
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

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
        // target is cast according to kind, so kind 0 must come with a Toolbar and any other kind
        // with a PropertiesAdapter, or run throws ClassCastException.
        switch (kind) {
            case 0: {
                // Collapses the toolbar's expanded action view; with none expanded it does nothing.
                ((Toolbar) target).collapseActionView();
                break;
            }
            default: ((PropertiesAdapter)target).notifyDataSetChanged();break;
        }
    }
}
