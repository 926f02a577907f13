/*
 * A registry entry that pairs the demo-mode title string resource with DemoModeFragment as the
 * fragment class to show.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.R;

public final class DemoModeMenuItem implements ViewControllerRegistry.ControllerInfo {

    @Override
    public int getTitleResId() {

        return R.string.IDS_STRING_DEMO_MODE;
    }

    @Override
    public Class<? extends Fragment> getFragmentClass() {

        return DemoModeFragment.class;
    }
}
