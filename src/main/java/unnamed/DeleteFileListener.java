package unnamed;

import android.content.DialogInterface;

import com.google.android.material.chip.ChipGroup;
import com.telmetia.tigershark.R;

import java.io.File;

/**
 * Confirmation of a data file's deletion: OK deletes the file, counts the types again and lists the
 * checked chip's type with the current search and sort order.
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
        FileRepository.countFilesByType(viewModel.deviceFileStore, viewModel.cachedIndex);
        ChipGroup chips = fragment.requireView().findViewById(R.id.chip_group_choice);
        new ChipSelectionForwarder(fragment).onCheckedChanged(chips, chips.getCheckedChipId());
    }
}
