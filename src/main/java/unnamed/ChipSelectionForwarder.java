package unnamed;

import com.google.android.material.chip.ChipGroup;

public final class ChipSelectionForwarder implements ChipGroup.OnCheckedChangeListener {
    public final DataFilesFragment host;

    public ChipSelectionForwarder(final DataFilesFragment source) {
        host = source;
    }
}
