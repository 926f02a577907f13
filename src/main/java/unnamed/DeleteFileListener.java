package unnamed;

import android.content.DialogInterface;

import java.io.File;

/**
 * Confirmation of a data file's deletion: OK deletes the file and lists the folder again with the
 * current search and sort order.
 */
public final class DeleteFileListener implements DialogInterface.OnClickListener {
    public final DataFilesFragment fragment;
    public final File file;

    public DeleteFileListener(DataFilesFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        if (!file.delete()) {
            Logger2.warn("Could not delete " + file.getName());
        }
        FileCacheViewModel viewModel = fragment.viewModel;
        viewModel.deviceFileStore.loadFiles(viewModel.cachedFiles, fragment.getSortBy(),
                fragment.searchEditText.getText().toString().trim(), viewModel.cachedIndex);
    }
}
