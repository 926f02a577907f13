package unnamed;

import com.google.android.material.chip.ChipGroup;
import com.telmetia.tigershark.R;

public final class ChipSelectionForwarder implements ChipGroup.OnCheckedChangeListener {
    public final DataFilesFragment host;

    public ChipSelectionForwarder(final DataFilesFragment source) {
        host = source;
    }

    /**
     * Lists the files of the checked chip's type (all files for All or no chip) with the current search and sort.
     */
    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        String type = checkedId == R.id.door_chip ? "Door" : checkedId == R.id.ddl_chip ? "DDL" : checkedId == R.id.audit_chip
                ? "Audit" : checkedId == R.id.export_chip ? "Export" : checkedId == R.id.firmware_chip ? "Firmware" : "All";
        FileRepository.loadFilesWithSearch(host.viewModel.deviceFileStore, host.viewModel.cachedFiles, type,
                host.getSortBy(), host.getSearchEditText().getText().toString().trim());
    }
}
