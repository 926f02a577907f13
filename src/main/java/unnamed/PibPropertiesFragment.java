/*
 * PIB properties screen built on DevicePropertiesBaseFragment. It hides the menu, reports
 * "UI_PIB_PROPERTIES" as its screen key, enables back navigation mode on resume and disables it on
 * destroy, and hands loaded properties to an AnalyticsUploadTask.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.activity.MainActivity;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;

/**
 * Fragment for the PIB properties screen
 *
 */
public class PibPropertiesFragment extends DevicePropertiesBaseFragment {

    public static final int NO_REQUEST_CODE			= 0;

    @Override
    public boolean shouldShowMenu() {
        return false;
    }

    @Override
    public String getScreenKey() {
        return "UI_PIB_PROPERTIES";
    }

    @Override
    public void onPropertiesLoaded(final DevicePropertiesManager pDevicePropertiesManager) {
        // A null manager posts nothing; otherwise the task runs later on the main thread,
        // whichever thread delivered the properties.
        if(pDevicePropertiesManager != null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new AnalyticsUploadTask(this, pDevicePropertiesManager,
                                                     0));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity)getBaseActivity()).setBackNavigationMode(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().getSupportActionBar().setTitle(R.string.IDS_STRING_PIB_INFORMATION);
        ((MainActivity)getBaseActivity()).setBackNavigationMode(true);
    }
}
