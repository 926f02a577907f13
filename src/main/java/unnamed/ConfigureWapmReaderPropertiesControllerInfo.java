package unnamed;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.R;

/**
 * Registry entry for the "ITSConfigureWAPMReaderPropertiesViewController" menu row: the WAPM reader configuration screen.
 */
public final class ConfigureWapmReaderPropertiesControllerInfo implements ViewControllerRegistry.ControllerInfo {
    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_CONFIGURE_WAPM_READER;
    }

    @Override
    public final Class<? extends Fragment> getFragmentClass() {
        return ReaderPropertiesFragment.class;
    }
}
