package unnamed;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.R;

/**
 * Registry entry for the "ITSRetrieveDiagnosticDataViewController" menu row: the diagnostic data screen.
 */
public final class RetrieveDiagnosticDataControllerInfo implements ViewControllerRegistry.ControllerInfo {
    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_DIAGNOSTIC_DATA;
    }

    @Override
    public final Class<? extends Fragment> getFragmentClass() {
        return DeviceDiagnosticsFragment.class;
    }
}
