/*
 * Door-configuration screen in the device-properties flow: it reports its screen key, sets the
 * action bar title on every resume and clears the subtitle on destroy; loaded properties are
 * ignored.
 */
package unnamed;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;

public class DoorConfigurationFragment extends DevicePropertiesBaseFragment {
    @Override
    public final String getScreenKey() {
        return "UI_CONFIGURE_LOCK_PROPERTIES";
    }

    @Override
    public final void onPropertiesLoaded(DevicePropertiesManager dpm) {
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().getSupportActionBar().setTitle(R.string.IDS_STRING_DOOR_CONFIGURATION);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getBaseActivity().getSupportActionBar().setSubtitle(null);
    }
}
