package unnamed;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.R;

/**
 * Registry entry pairing the CONFIGURE_DOOR title with DoorConfigurationFragment, so selecting it
 * opens door configuration.
 */
public final class ConfigureDoorItem implements ViewControllerRegistry.ControllerInfo {

    /**
     * Returns the title of the view controller's provider.
     * @return Resource id of the view controller's title.
     */
    @Override
    public final int getTitleResId() {
        return R.string.CONFIGURE_DOOR;
    }

    /**
     * Returns the fragment class that this item opens.
     *
     * @return The class reference for the fragment
     */
    @Override
    public final Class<? extends Fragment> getFragmentClass() {
        return DoorConfigurationFragment.class;
    }

}
