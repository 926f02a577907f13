package unnamed;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * An ActionMode.Callback whose constructor and four callbacks all end in throw null, which Java
 * turns into a NullPointerException, so no instance can be created or called normally.
 */
public final class ActionModeCallbackStub
implements ActionMode.Callback {
    public ActionModeCallbackStub() {
        throw null;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        throw null;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        throw null;
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
        throw null;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        throw null;
    }
}
