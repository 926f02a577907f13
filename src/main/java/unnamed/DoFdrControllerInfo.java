package unnamed;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.R;

/**
 * Registry entry for the "ITSDoFDRViewController" menu row: the factory default reset screen.
 */
public final class DoFdrControllerInfo implements ViewControllerRegistry.ControllerInfo {
    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_FDRDLG_TITLE;
    }

    @Override
    public final Class<? extends Fragment> getFragmentClass() {
        return FactoryDefaultResetFragment.class;
    }
}
