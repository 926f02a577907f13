/*
 * Controller entry for the pair-PDA step: it supplies a title string and returns null as its
 * fragment class.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.R;

public final class PairPdaStepInfo implements ViewControllerRegistry.ControllerInfo {
    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_PAIR_PDA_TO_DEVICE;
    }

    @Override
    public final Class<? extends Fragment> getFragmentClass() {
        return null;
    }
}
