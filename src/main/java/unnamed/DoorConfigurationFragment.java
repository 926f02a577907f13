package unnamed;

import com.telmetia.tigershark.R;

/**
 * Properties screen keyed UI_CONFIGURE_LOCK_PROPERTIES. The action bar is updated on every resume
 * and again on destroy.
 */
public class DoorConfigurationFragment extends BasePropertiesFragment {
    @Override
    public final String getScreenKey() {
        return "UI_CONFIGURE_LOCK_PROPERTIES";
    }

    @Override
    public void onResume() {
        super.onResume();
        getHostActivity().getSupportActionBar().setTitle(R.string.IDS_STRING_DOOR_CONFIGURATION);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getHostActivity().getSupportActionBar().setSubtitle(null);
    }
}
