/*
 * Collects properties of the connected device and logs them as analytics events, or, for any
 * nonzero kind, stores a Sentry Contexts object as contexts.json. For kind 0 the screen supplies
 * resources and the base activity, while the manager supplies every value by property key. A
 * legacy device yields one event holding only the main firmware version. Any other device gets a
 * lock event first and then, unless its device info reports WRI, a reader event, both sent through
 * one DataDialog built from the application context. When the app holder has no device info,
 * nothing is logged.
 */
package unnamed;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.DeviceInfo;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;

import java.util.ArrayList;

/**
 * Runs one of two jobs chosen by kind. Kind 0 needs target to be a ScreenFragment and arg a
 * DevicePropertiesManager. Every other kind needs a BreadcrumbWriter and a Contexts. Any other
 * types fail with ClassCastException at the cast.
 */
public final class DeviceReportTask implements Runnable {
    /**
     * Selects the branch in run: 0 for the device report, any other value for storing contexts.
     */
    public final int kind;
    /**
     * Cast in run to ScreenFragment or BreadcrumbWriter according to kind; the constructor checks
     * nothing.
     */
    public final Object target;
    /**
     * Cast in run to DevicePropertiesManager or Contexts, matching the type of target.
     */
    public final Object arg;

    public DeviceReportTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object arg = this.arg;
        Object raw = this.target;
        switch (kind) {
            case 0:
                ScreenFragment screen = (ScreenFragment) raw;
                DevicePropertiesManager manager = (DevicePropertiesManager) arg;
                int index = ScreenFragment.INDEX;
                // Throws NullPointerException when target is null, because the cast above lets
                // null through.
                screen.getClass();
                // These defaults remain if the battery type lookup fails or matches no label: an
                // empty pack label and aux off.
                String batteryString = "";
                boolean auxOn = false;
                DeviceInfo deviceInfo = AppHolder.getInstance()
                        .getTigershark()
                        .deviceInfo;
                // With no device info the whole branch is skipped, so neither event is logged.
                if (deviceInfo != null) {
                    if (deviceInfo.isLegacyDevice()) {
                        String firmwareVersion = ScreenFragment.getPropertyString(manager, "PROP_MAIN_FIRMWARE_VERSION");
                        DataDialog dialog = new DataDialog(screen.getBaseActivity().getApplicationContext());
                        ArrayList params = new ArrayList();
                        params.add(new Pair(AnalyticsKeys.getString(R.string.analytics_firmware_version), firmwareVersion));
                        dialog.logInfo(AnalyticsKeys.getString(R.string.analytics_sped), params);
                    } else {
                        String deviceName = PimUtils.getModelName();
                        DeviceInfo pimInfo = AppHolder.getInstance().getTigershark().deviceInfo;
                        boolean supportFips = ((Boolean) manager.getProperty("PROP_SUPPORT_FIPS").getValue(Boolean.FALSE)).booleanValue();
                        String batteryValue = manager.getProperty("PROP_MAIN_BATTERY_VAL").getValue(null);
                        // Stays null when the property has no value, so the event then carries
                        // null for battery level rather than a formatted string.
                        String batteryVoltage = batteryValue == null ? null : screen.getResources().getString(R.string.battery_value, new Object[]{batteryValue});
                        BoundedValue type = manager.getProperty("PROP_MAIN_BATTERY_TYPE");
                        try {
                            // The integer is used as an index into BatteryType.values(), so a null
                            // value or an index outside the enum throws and is only logged,
                            // leaving the defaults in place.
                            int pos = ((Integer) type.getValue()).intValue();
                            BoundedValue.BatteryType battery_type = BoundedValue.BatteryType.values()[pos];
                            // Only the 4-pack and 8-pack types set a label; BATTERY_TYPE_ON
                            // instead sets auxOn, which later replaces the level and pack entries
                            // with one aux entry.
                            switch (battery_type) {
                                case BATTERY_TYPE4PACK:
                                    batteryString = screen.getBaseActivity().getString(R.string.BATTERY_TYPE_4_PACK);
                                    break;
                                case BATTERY_TYPE8PACK:
                                    batteryString = screen.getBaseActivity().getString(R.string.BATTERY_TYPE_8_PACK);
                                    break;
                                case BATTERY_TYPE_ON:
                                    auxOn = true;
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            Logger2.logException(e);
                        }
                        String manufactureDate = PimUtils.getDeviceDateString(manager.getProperty("PROP_MAIN_BORN_DATE"));
                        // A device whose info reports WRI, CT5000 or a co-device reads the
                        // PROP_PIM_ keys; for example, a CT5000 gets its hardware version from
                        // PROP_PIM_MAIN_HW_VERSION, and every other device, or one with no info,
                        // uses the PROP_MAIN_ keys.
                        String firmwareVersion = ScreenFragment.getPropertyString(manager,
                                pimInfo != null && (pimInfo.isWRI() || pimInfo.isCT5000() || pimInfo.isCoDevice()) ? "PROP_PIM_MAIN_FIRMWARE_VERSION" : "PROP_MAIN_FIRMWARE_VERSION");
                        String hardwareVersion = ScreenFragment.getPropertyString(manager,
                                pimInfo != null && (pimInfo.isWRI() || pimInfo.isCT5000() || pimInfo.isCoDevice()) ? "PROP_PIM_MAIN_HW_VERSION" : "PROP_MAIN_HW_VERSION");
                        String bootloaderVersion = ScreenFragment.getPropertyString(manager,
                                pimInfo != null && (pimInfo.isWRI() || pimInfo.isCT5000() || pimInfo.isCoDevice()) ? "PROP_PIM_MAIN_BL_VERSION" : "PROP_MAIN_BL_VERSION");
                        DeviceInfo current;
                        current = AppHolder.getInstance()
                                .getTigershark()
                                .deviceInfo;
                        // Missing device info counts as not AD3XX, so the RF firmware entry is
                        // still added.
                        boolean isAD3XX = current != null ? current.isAD3XXSeriesDevice() : false;
                        String rFirmwareVersion = ScreenFragment.getPropertyString(manager, "PROP_COMM_FIRMWARE_VERSION");
                        BoundedValue daysInUse = manager.getProperty("PROP_MAIN_DAYS_IN_USE");
                        // A missing value stays null instead of turning into the text "null"; a
                        // value of 42 becomes "42".
                        String daysSinceInstalled = daysInUse.getValue() == null ? null : Integer.toString(((Integer) daysInUse.getValue()).intValue());
                        DataDialog dialog = new DataDialog(screen.getBaseActivity().getApplicationContext());
                        ArrayList lockParams = new ArrayList();

                        lockParams.add(new Pair(AnalyticsKeys.getString(R.string.analytics_device_name), deviceName));
                        lockParams.add(new Pair(AnalyticsKeys.getString(R.string.analytics_fips_201_2_capable), Boolean.valueOf(supportFips)));
                        // Either the aux entry alone or the battery level and pack pair is logged,
                        // never both.
                        if (auxOn) {
                            lockParams.add(new Pair(AnalyticsKeys.getString(R.string.analytics_aux_on), Boolean.valueOf(auxOn)));
                        } else {
                            lockParams.add(new Pair(AnalyticsKeys.getString(R.string.analytics_battery_level), batteryVoltage));
                            lockParams.add(new Pair(AnalyticsKeys.getString(R.string.analytics_battery_pack), batteryString));
                        }
                        lockParams.add(new Pair(AnalyticsKeys.getString(R.string.analytics_manufacture_date), manufactureDate));
                        lockParams.add(new Pair(AnalyticsKeys.getString(R.string.analytics_firmware_version), firmwareVersion));
                        lockParams.add(new Pair(AnalyticsKeys.getString(R.string.analytics_hardware_version), hardwareVersion));
                        lockParams.add(new Pair(AnalyticsKeys.getString(R.string.analytics_bootloader_version), bootloaderVersion));
                        if (!isAD3XX) {
                            lockParams.add(new Pair(AnalyticsKeys.getString(R.string.analytics_rf_firware_version), rFirmwareVersion));
                        }
                        lockParams.add(new Pair(AnalyticsKeys.getString(R.string.analytics_days_since_installed), daysSinceInstalled));
                        // The lock event is sent before any reader property is read, so a failure
                        // in the reader block does not stop it.
                        dialog.logInfo(AnalyticsKeys.getString(R.string.analytics_lock), lockParams);

                        // Reader details are logged when there is no device info or it does not
                        // report WRI.
                        if (pimInfo == null || !pimInfo.isWRI()) {
                            String cFirmwareVersion = ScreenFragment.getPropertyString(manager, "PROP_CRED_FIRMWARE_VERSION");
                            String readerBornDate = PimUtils.getDeviceDateString(manager.getProperty("PROP_READER_BORN_DATE"));
                            String rHardwareVersion = ScreenFragment.getPropertyString(manager, "PROP_READER_HW_VERSION");
                            String rBootloaderVersion = ScreenFragment.getPropertyString(manager, "PROP_CRED_BL_VERSION");
                            String customKeyInstalled;
                            try {
                                // Any exception here, including unboxing a null value, falls back
                                // to the not-installed label.
                                customKeyInstalled = ((Boolean) manager.getProperty("PROP_RDR_CUSTOM_KEY").getValue(null)).booleanValue() ? screen.getBaseActivity().getString(R.string.IDS_STRING_LOCKPROP_CUSTOM_KEY_INSTALLED) : screen.getBaseActivity().getString(R.string.IDS_STRING_LOCKPROP_CUSTOM_KEY_NOT_INSTALLED);
                            } catch (Exception e) {
                                Logger2.logError(e, "Exception occurred");
                                customKeyInstalled = screen.getBaseActivity().getString(R.string.IDS_STRING_LOCKPROP_CUSTOM_KEY_NOT_INSTALLED);
                            }
                            boolean hasCardDetection;
                            // This reads the device info through the screen's base activity rather
                            // than through the app holder used above.
                            DeviceInfo readerInfo = screen.getBaseActivity().getTigershark().deviceInfo;
                            // Legacy devices, missing info and a null credential type all mean no
                            // card detection entry.
                            if (readerInfo == null || readerInfo.isLegacyDevice()) {
                                hasCardDetection = false;
                            } else {
                                DeviceInfo.CredentialType credentialType = readerInfo.getCredentialType();
                                if (credentialType == null) {
                                    hasCardDetection = false;
                                } else {
                                    // Exactly these five credential types add the card detection
                                    // firmware version to the reader event.
                                    hasCardDetection = credentialType.equals(DeviceInfo.CredentialType.RDR_FM2) || credentialType.equals(DeviceInfo.CredentialType.RDR_MT2) || credentialType.equals(DeviceInfo.CredentialType.RDR_SI2) || credentialType.equals(DeviceInfo.CredentialType.RDR_MT2_NO_KPD) || credentialType.equals(DeviceInfo.CredentialType.RDR_SI2_NO_KPD);
                                }
                            }
                            String rFMCardDetectionFirmwareVersion = ScreenFragment.getPropertyString(manager, "PROP_CRED_CARD_DETECTION_FIRMWARE_VERSION");
                            boolean isCoDevice = false;
                            try {
                                // A null device info throws here; the exception is logged and the
                                // device is treated as not a co-device.
                                isCoDevice = AppHolder.getInstance()
                                        .getTigershark()
                                        .deviceInfo
                                        .isCoDevice();
                            } catch (Exception e) {
                                Logger2.logException(e);
                            }
                            // The reader type name is built from the application context held by
                            // the dialog.
                            String readerType = PimUtils.getCredentialTypeName(dialog.appContext);
                            ArrayList readerParams = new ArrayList();
                            readerParams.add(new Pair(AnalyticsKeys.getString(R.string.analytics_reader_type), readerType));
                            // Co-devices log only the reader type and, where it applies, the card
                            // detection version.
                            if (!isCoDevice) {
                                readerParams.add(new Pair(AnalyticsKeys.getString(R.string.analytics_manufacture_date), readerBornDate));
                                readerParams.add(new Pair(AnalyticsKeys.getString(R.string.analytics_firmware_version), cFirmwareVersion));
                                readerParams.add(new Pair(AnalyticsKeys.getString(R.string.analytics_hardware_version), rHardwareVersion));
                                readerParams.add(new Pair(AnalyticsKeys.getString(R.string.analytics_bootloader_version), rBootloaderVersion));
                                readerParams.add(new Pair(AnalyticsKeys.getString(R.string.analytics_custom_key), customKeyInstalled));
                            }
                            if (hasCardDetection) {
                                readerParams.add(new Pair(AnalyticsKeys.getString(R.string.analytics_card_detection_firmware_version), rFMCardDetectionFirmwareVersion));
                            }
                            dialog.logInfo(AnalyticsKeys.getString(R.string.analytics_reader), readerParams);
                        }
                    }
                }
                break;
            // Kind values other than 0 write the Contexts to contexts.json through the
            // BreadcrumbWriter.
            default:
                ((BreadcrumbWriter) raw).store((io.sentry.protocol.Contexts) arg, "contexts.json");
                break;
        }
    }
}
