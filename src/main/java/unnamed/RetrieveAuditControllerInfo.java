package unnamed;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.R;

/**
 * Registry entry for the "ITSRetrieveAuditViewController" menu row: the audit retrieval screen.
 */
public final class RetrieveAuditControllerInfo implements ViewControllerRegistry.ControllerInfo {
    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_RETRIEVE_AUDIT;
    }

    @Override
    public final Class<? extends Fragment> getFragmentClass() {
        return LockAuditRetrievalController.class;
    }
}
