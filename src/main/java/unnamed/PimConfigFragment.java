/*
 * Screen for PIM config device properties, identified by its screen key. It refreshes its views
 * before the base onResume runs and takes no action when properties finish loading.
 */
package unnamed;

import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;

/**
 * The fragment that represents PIM config properties.
 */
public class PimConfigFragment extends DevicePropertiesBaseFragment {

    @Override
    public final void onResume() {
        refreshViews();
        super.onResume();
    }

    @Override
    public final String getScreenKey() {
        return "UI_CONFIGURE_PIM_PROPERTIES";
    }

    @Override
    public final void onPropertiesLoaded(DevicePropertiesManager dpm) {

    }
}
