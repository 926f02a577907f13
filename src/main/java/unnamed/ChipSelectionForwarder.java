package unnamed;

import com.google.android.material.chip.ChipGroup;

public final class ChipSelectionForwarder implements ChipGroup.OnCheckedChangeListener {
    public final DataFilesFragment host;

    public ChipSelectionForwarder(final DataFilesFragment source) {
        host = source;
    }

    /**
     * The chips show the per-type counts; a change of chip lists the files again with the current search.
     */
    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        host.afterTextChanged(host.getSearchEditText().getText());
    }
}
