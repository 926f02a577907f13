package unnamed;

import com.telmetia.tigershark.R;

/**
 * The lock properties screen: the lock's UI_DEVICE_PROPERTIES, read only, reported like the
 * device information screen.
 */
public class LockPropertiesFragment extends ScreenFragment {
    @Override
    public final String getScreenKey() {
        return "UI_DEVICE_PROPERTIES";
    }

    @Override
    public final void onResume() {
        super.onResume();
        getBaseActivity().getSupportActionBar().setTitle(R.string.IDS_STRING_LOCK_PROPERTIES);
    }
}
