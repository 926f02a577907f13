package unnamed;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.R;

/**
 * Registry entry for the "ITSConfigureReaderViewController" menu row: the reader configuration screen.
 */
public final class ConfigureReaderControllerInfo implements ViewControllerRegistry.ControllerInfo {
    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_CONFIGURE_READER;
    }

    @Override
    public final Class<? extends Fragment> getFragmentClass() {
        return ReaderPropertiesFragment.class;
    }
}
