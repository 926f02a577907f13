/*
 * Describes a tab shown by PimConfigFragment and titled by the CONFIGURE_PIM string; both methods
 * return constants, so every call gives the same answers.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.R;

/**
 * The tab descriptor for the PIM tab.
 */
public final class PimTabDescriptor implements ViewControllerRegistry.ControllerInfo
{

    /**
     * {@inheritDoc}
     */
    @Override
    public final Class<? extends Fragment> getFragmentClass()
    {
        return PimConfigFragment.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getTitleResId()
    {
        return R.string.CONFIGURE_PIM;
    }

}
