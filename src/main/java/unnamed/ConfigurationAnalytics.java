package unnamed;

import android.content.Context;

import com.telmetia.tigershark.R;

import java.util.ArrayList;

/**
 * Analytics of the connected device and of a configuration saved to it or exported, manually or
 * from an imported file.
 */
public final class ConfigurationAnalytics extends AnalyticsLogger2 {

    public ConfigurationAnalytics(Context context) {
        super(context);
    }

    /**
     * One connected device: its model, reader type, serial number and kind (lock, reader or
     * controller).
     */
    public final void trackDevice(String modelName, String readerType, String serialNumber, String deviceType) {
        final ArrayList params = new ArrayList();
        params.add(new Pair(AnalyticsKeys.getString(R.string.analytics_device_name), modelName));
        params.add(new Pair(AnalyticsKeys.getString(R.string.analytics_reader_type), readerType));
        params.add(new Pair(AnalyticsKeys.getString(R.string.analytics_serial_number), serialNumber));
        params.add(new Pair(AnalyticsKeys.getString(R.string.analytics_device_type), deviceType));
        logInfo(AnalyticsKeys.getString(R.string.analytics_device_connected), params);
    }

    /**
     * Logged as information when it succeeded and as a failure, with the differences found,
     * when it did not.
     */
    public final void logConfigurationChange(String accessControlMode, String logType, String deviceType,
            String importSource, boolean success, String differences) {
        final ArrayList params = new ArrayList();
        params.add(new Pair(AnalyticsKeys.getString(R.string.analytics_access_control_mode), accessControlMode));
        params.add(new Pair(AnalyticsKeys.getString(R.string.analytics_log_type), logType));
        params.add(new Pair(AnalyticsKeys.getString(R.string.analytics_device_type), deviceType));
        params.add(new Pair(AnalyticsKeys.getString(R.string.analytics_import_source), importSource));
        params.add(new Pair(AnalyticsKeys.getString(R.string.analytics_differences), differences));
        final String event = AnalyticsKeys.getString(R.string.analytics_configuration_change);
        if (success) {
            logInfo(event, params);
        } else {
            logFailure(event, params);
        }
    }
}
