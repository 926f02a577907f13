package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.DeviceInfo;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;

/**
 * The device information screen: the lock's UI_DEVICE_PROPERTIES (a PIM's UI_PIM_PROPERTIES), read
 * only. Once they are
 * loaded they are also reported to analytics (DeviceReportTask).
 */
public class ScreenFragment extends DevicePropertiesBaseFragment {
    /** The report kind DeviceReportTask runs for this screen. */
    public static final int INDEX = 0;

    /**
     * The text of a fetched property, or null when it has no value.
     */
    public static String getPropertyString(DevicePropertiesManager manager, String key) {
        final BoundedValue property = manager.getProperty(key);
        final Object value = property != null ? property.getValue() : null;
        return value != null ? value.toString() : null;
    }

    /**
     * A PIM shows its own properties; any other device, or none, the lock's.
     */
    @Override
    public String getScreenKey() {
        final DeviceInfo deviceInfo = AppHolder.getInstance().getTigershark().deviceInfo;
        return deviceInfo != null && deviceInfo.isPIMDevice() ? "UI_PIM_PROPERTIES" : "UI_DEVICE_PROPERTIES";
    }

    @Override
    public void onPropertiesLoaded(DevicePropertiesManager manager) {
        if (manager != null) {
            new Handler(Looper.getMainLooper()).post(new DeviceReportTask(INDEX, this, manager));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().getSupportActionBar().setTitle(R.string.IDS_STRING_DEVICE_INFORMATION);
    }
}
