/*
 * Runs when a cached service call completes. If the service fetched properties, it reads the main,
 * paddle and reader serial numbers and sends device analytics events by device kind. Then, while
 * no battery value is stored in Prefs and the host allows retries, it reads the battery type and
 * value again. It saves them to Prefs and updates the host fragment's battery views. Any failure
 * during that retry shows an unknown battery state. The host's batteryRetryEnabled flag and its
 * batteryStatus and batteryImage views are the state this callback shares with the fragment.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.DeviceInfo;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.CachingServiceCompletionCallback;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IFetchPropertiesService;

public final class DevicePropertiesCallback extends CachingServiceCompletionCallback {
    public final DeviceSettingsFragment2 host;

    /**
     * The fragment goes to the caching base class; host supplies the activity, resources, views
     * and retry flag used in onCachedComplete.
     */
    public DevicePropertiesCallback(DeviceSettingsFragment2 host, DeviceSettingsFragment2 fragment) {
        super(fragment);
        this.host = host;
    }

    @Override
    public void onCachedComplete(IDeviceService service, TSException lastError) {
        int requestNone = DeviceSettingsFragment2.REQUEST_NONE;

        // Analytics are sent only for services that fetched properties. Other services skip
        // straight to the battery retry check.
        if (service instanceof IFetchPropertiesService) {
            DevicePropertiesManager spm = ((IFetchPropertiesService) service).getFetchedProperties();


            BoundedValue serialNumberModelMain = spm.getProperty("PROP_MAIN_SERIAL_NUMBER");
            BoundedValue serialNumberModelPaddle = spm.getProperty("PROP_PIM_PIB_SERIAL_NUMBER");
            BoundedValue serialNumberModelReader = spm.getProperty("PROP_READER_SERIAL_NUMBER");

            // Device info comes from the app-wide holder. When it is null, no analytics event is
            // sent.
            DeviceInfo info = AppHolder.getInstance().getTigershark().deviceInfo;
            if (info != null) {
                String modelName = info.getModelName();
                String credentialName = PimUtils.getCredentialTypeName(host.getBaseActivity());
                String paddleSerialNumber = (String) serialNumberModelPaddle.getValue();
                String mainSerialNumber = (String) serialNumberModelMain.getValue();
                String readerSerialNumber = (String) serialNumberModelReader.getValue();
                ConfigurationAnalytics analyticsEvent = new ConfigurationAnalytics(host.getBaseActivity());
                // The branches are checked in order. A PIB or PIM device with a paddle serial is
                // reported once as a controller. A WRI or CT5000 with a main serial is also
                // reported as a controller. Anything else, including a PIM device whose paddle
                // serial is null, can produce two events: lock with the main serial and reader
                // with the reader serial. For example, a PIM device with only a main serial is
                // reported as a lock.
                if ((info.isPIBDevice() || info.isPIMDevice()) && paddleSerialNumber != null) {
                    analyticsEvent.trackDevice(modelName, credentialName, paddleSerialNumber, host.getResources().getString(R.string.analytics_device_type_controller));
                } else if ((info.isWRI() || info.isCT5000()) && mainSerialNumber != null) {
                    analyticsEvent.trackDevice(modelName, credentialName, mainSerialNumber, host.getResources().getString(R.string.analytics_device_type_controller));
                } else {
                    if (mainSerialNumber != null)
                        analyticsEvent.trackDevice(modelName, credentialName, mainSerialNumber, host.getResources().getString(R.string.analytics_device_type_lock));
                    if (readerSerialNumber != null)
                        analyticsEvent.trackDevice(modelName, credentialName, readerSerialNumber, host.getResources().getString(R.string.analytics_device_type_reader));
                }
            }
        }
        // Once a battery value is saved below, this check fails on later completions, so the retry
        // stops after its first success.
        if (TextUtils.isEmpty(Prefs.getString2("battery_value")) && host.batteryRetryEnabled) {
            DeviceInfo deviceInfo = host.getBaseActivity().getTigershark().deviceInfo;
            String batteryValue = null;
            String batteryTypeValue = null;
            DevicePropertiesManager spm = ((IFetchPropertiesService) service).getFetchedProperties();
            try {
                BoundedValue batteryTypeBoundedValue = spm.getProperty("PROP_MAIN_BATTERY_TYPE");
                Integer batteryTypeInetegerValue = batteryTypeBoundedValue.getValue();
                // The stored integer is used as an index into BatteryType.values(). An
                // out-of-range number or a missing property throws, and the catch below handles
                // it.
                batteryTypeValue = BoundedValue.BatteryType.values()[batteryTypeInetegerValue].toString();

                BoundedValue batteryValueBoundedValue = spm.getProperty("PROP_MAIN_BATTERY_VAL");
                batteryValue = batteryValueBoundedValue.getValue(null);
                // An empty value leaves the views and Prefs untouched, so the next completion
                // tries again.
                if (!TextUtils.isEmpty(batteryValue)) {
                    host.batteryStatus.setVisibility(View.VISIBLE);
                    host.batteryImage.setVisibility(View.VISIBLE);
                    Prefs.putString2("battery_value", batteryValue);
                    Prefs.putString2("battery_type", batteryTypeValue);
                    Logger2.log("Success on Retry ( Battery Value and Type ) : " + batteryValue + batteryTypeValue);
                    // Co devices show only the value; other devices pass the battery type as well.
                    if (deviceInfo.isCoDevice()) {
                        host.showCoDeviceBattery(batteryValue);
                    } else {
                        host.updateBatteryStatus(batteryValue, batteryTypeValue);
                    }
                }
            } catch (Exception e) {
                // Any failure while reading the battery properties falls back to the loading icon
                // and the unknown-condition text.
                Logger2.error(e);
                host.batteryImage.setVisibility(View.VISIBLE);
                host.batteryStatus.setVisibility(View.VISIBLE);
                host.batteryImage.setImageResource(R.drawable.battery_loading_condition);
                host.batteryStatus.setText(R.string.battery_unknown_condition);
            }
        }
    }
}
