package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import java.io.File;

/**
 * Item clicks of one data file's popup menu (share, delete) for the data files screen; the work is
 * done by ShareDiagnosticMenuListener.
 */
public final class ContinueProgrammingCallback implements PopupMenu.OnMenuItemClickListener, MenuHost.MenuCallback {
    public final File file;
    public final DataFilesFragment fragment;

    public ContinueProgrammingCallback(File file, DataFilesFragment fragment) {
        this.file = file;
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        return new ShareDiagnosticMenuListener(new MenuHost(this)).onMenuItemSelected(null, item);
    }
}
