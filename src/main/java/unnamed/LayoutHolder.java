/*
 * Wraps a single ConstraintLayout root view as one object.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LayoutHolder {
    public final ConstraintLayout root;

    public LayoutHolder(ConstraintLayout root) {
        this.root = root;
    }
}
