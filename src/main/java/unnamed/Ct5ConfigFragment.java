package unnamed;

import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;

/**
 * The lock tab of a CT5000, WRI or legacy lock's configuration.
 */
public class Ct5ConfigFragment extends DevicePropertiesBaseFragment {

    @Override
    public final void onResume() {
        // Refreshes before the base class's resume handling runs.
        refreshViews();
        super.onResume();
    }

    @Override
    public final String getScreenKey() {
        return "UI_CONFIGURE_LOCK_PROPERTIES";
    }

    /**
     * Loaded properties trigger no action on this screen.
     */
    @Override
    public final void onPropertiesLoaded(DevicePropertiesManager dpm) {
    }
}
