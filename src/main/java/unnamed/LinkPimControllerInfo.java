package unnamed;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.R;

/**
 * Registry entry for the "ITSLinkPIMViewController" menu row: the PIM link mode screen.
 */
public final class LinkPimControllerInfo implements ViewControllerRegistry.ControllerInfo {
    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_LINK;
    }

    @Override
    public final Class<? extends Fragment> getFragmentClass() {
        return LinkFragment.class;
    }
}
