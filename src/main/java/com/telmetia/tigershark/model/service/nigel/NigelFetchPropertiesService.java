/*
 * Collects a device's properties by sending a series of Nigel commands and merging each response
 * into one shared DevicePropertiesManager, which getFetchedProperties hands out.
 * fetchPropertiesWithParameters clears that store and seeds it from the device info. It then runs
 * command groups chosen by the offline, online, PIM and PIB feature flags and the request keys in
 * the store. Most read failures are logged and skipped, so one failed command does not stop the
 * rest. Only a failed WAPM door fetch or an empty store reaches the completion callback as an
 * error.
 */
package com.telmetia.tigershark.model.service.nigel;

import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.functional.devicemanager.FetchPropertiesState;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.commands.NigelCommandResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelHwFwInfoResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelLocaleInfoResponse;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IFetchPropertiesService;

import unnamed.DeviceController2;
import unnamed.DoorPropertiesCallback;
import unnamed.FeatureValue;
import unnamed.Logger;
import unnamed.PimUtils;
import unnamed.ResourceUtil;
import unnamed.WapmFetchCallback;

/**
 * Nigel implementation of the {@link IFetchPropertiesService} service.
 */
public class NigelFetchPropertiesService implements IFetchPropertiesService {

    /**
     * Receives the door-scoped properties manager built by fetchWapmProperties, and only after all
     * of that method's commands have succeeded.
     */
    @FunctionalInterface
    public interface PropertiesCallback {
        void onPropertiesReady(DevicePropertiesManager propertiesManager);
    }

    /**
     * The constructor casts the DeviceController2 it receives to this type, so passing a non-Nigel
     * controller fails at construction with ClassCastException.
     */
    public final NigelDeviceController deviceController;
    public final NigelCommandSender commandSender;
    public final NigelDeviceInfo deviceInfo;
    /**
     * The shared store that every fetch step except fetchWapmProperties writes into. It is created
     * once per service and cleared at the start of each fetchPropertiesWithParameters run.
     */
    public final DevicePropertiesManager propertiesManager;

    /**
     * Constructor.
     *
     * @param deviceController object
     */
    public NigelFetchPropertiesService(DeviceController2 deviceController) {
        this.deviceController = (NigelDeviceController) deviceController;
        // Also a cast, so the controller's command sender must be a NigelCommandSender.
        this.commandSender = (NigelCommandSender) this.deviceController.getCommandSender();
        this.deviceInfo = this.deviceController.getDeviceInfo();
        this.propertiesManager = new DevicePropertiesManager();
    }

    /**
     * Only logs the error; each caller decides whether to carry on or rethrow.
     */
    public static void logFetchError(TSException ex) {
        Logger.error("Error during properties fetch, " + ex.getMessage());
    }

    /**
     * Check the Device FIPS support and Rf Key Status.
     */
    public final void updateFipsStatus() {
        // Update the global fips status always
        BoundedValue prop = propertiesManager.getProperty("PROP_FIPS_140_3_SUPPORT");
        // Needs PROP_FIPS_140_3_SUPPORT to be present with a Boolean value, because the cast
        // unboxes it. Both callers therefore run this right after hardware/firmware info has been
        // merged into propertiesManager.
        if ((boolean) prop.getValue()) {
            // Writes a static flag on PimUtils, so the result is visible outside this service and
            // is reset to false on every call where support is absent.
            PimUtils.fipsSupported = true;
            try {
                // The returned status is not used here; only a failure is acted on.
                commandSender.getRfKeyStatus(deviceInfo.getDeviceTarget());
            } catch (TSException ex) {
                // A KEY_RESET error is passed over silently; any other error code is logged.
                if (ex.getCode() != TSException.ErrorCode.KEY_RESET)
                    Logger.error("Getting RF Key Status failed. " + ex.getCode());
            }
        } else {
            PimUtils.fipsSupported = false;
        }
    }

    /**
     * Reads locale, hardware/firmware info (for the device target and, when present, the external
     * credential target), reader config, diagnostics and battery levels, in that order. Each read
     * has its own try block, so a TSException is logged and the next read still runs. Both the
     * offline and the online branch call this, so a device with both features enabled runs it
     * twice.
     */
    public final void fetchCommonProperties() {
        NigelLocaleInfoResponse nigelLocaleInfoResponse = null;
        try {
            nigelLocaleInfoResponse = commandSender.getNigelLocaleInfoForTarget(
                    deviceInfo.getDeviceTarget());
        } catch (TSException ex) {
            logFetchError(ex);
        }
        // A failed locale read leaves the device info's locale type unchanged.
        if (nigelLocaleInfoResponse != null) {
            deviceInfo.setLocaleType(nigelLocaleInfoResponse.getLocaleType());
        }

        NigelHwFwInfoResponse nigelHwInfoResponse = null;
        try {
            nigelHwInfoResponse = commandSender.getNigelHwFwInfoForTarget(
                    deviceInfo.getDeviceTarget());
        } catch (TSException ex) {
            logFetchError(ex);
        }
        if (nigelHwInfoResponse != null && nigelHwInfoResponse.hasHwFwInfo()) {
            propertiesManager.put(nigelHwInfoResponse.getDevicePropertiesManager());
            // The FIPS check runs only for model "AD402", and only after the hardware/firmware
            // merge, because updateFipsStatus reads the FIPS property from the merged store.
            if (deviceInfo.getModelName().equals("AD402")) {
                updateFipsStatus();
            }
        }

        // The credential target's hardware/firmware info is merged into the same store as the
        // device target's info.
        if (deviceInfo.hasExternalCredentialTarget()) {
            try {
                nigelHwInfoResponse = commandSender.getNigelHwFwInfoForTarget(
                        deviceInfo.getCredentialTarget());
                if (nigelHwInfoResponse != null && nigelHwInfoResponse.hasHwFwInfo()) {
                    propertiesManager.put(nigelHwInfoResponse.getDevicePropertiesManager());
                }
            } catch (TSException ex) {
                logFetchError(ex);
            }
        }

        NigelCommandResponse readerConfigResponse = null;
        try {
            // The reader config is read from the credential target, not the device target.
            readerConfigResponse = this.commandSender.getNigelReaderConfig(deviceInfo.getCredentialTarget());
        } catch (TSException ex) {
            logFetchError(ex);
        }

        if (readerConfigResponse != null) {
            propertiesManager.put(readerConfigResponse.getDevicePropertiesManager());
        }

        NigelCommandResponse diagnosticsInfoResponse = null;
        try {
            diagnosticsInfoResponse = commandSender.getNigelDiagnosticsInfo(
                    deviceInfo.getDeviceTarget());
        } catch (TSException ex) {
            logFetchError(ex);
        }
        if (diagnosticsInfoResponse != null) {
            propertiesManager.put(diagnosticsInfoResponse.getDevicePropertiesManager(), true);
        }

        NigelCommandResponse batteryLevelsResponse = null;
        try {
            batteryLevelsResponse = commandSender.getNigelBatteryLevels(
                    deviceInfo.getDeviceTarget());
        } catch (TSException ex) {
            logFetchError(ex);
        }
        if (batteryLevelsResponse != null) {
            propertiesManager.put(batteryLevelsResponse.getDevicePropertiesManager(), true);
        }
    }

    /**
     * Builds a separate door-scoped manager and leaves the shared store untouched. Commands run in
     * this order: start polling for the door, then the full PIM config, then the full firmware
     * version at the low address taken from that config. Unlike the other fetches, each
     * TSException is logged and rethrown, so the callback is skipped and the caller receives the
     * failure.
     */
    public final void fetchWapmProperties(int door, PropertiesCallback callback) throws TSException {
        NigelDeviceInfo nigelDeviceInfo = deviceInfo;
        NigelCommandSender nigelCommandSender = commandSender;
        DevicePropertiesManager doorPropertiesManager = new DevicePropertiesManager();
        NigelCommandResponse linkModeStatusResponse = null;
        try {
            linkModeStatusResponse = nigelCommandSender.getNigelWapmStartPolling(door);
        } catch (TSException ex) {
            logFetchError(ex);
            throw ex;
        }

        // A null response is not treated as an error; its properties are simply left out.
        if (linkModeStatusResponse != null) {
            doorPropertiesManager.put(linkModeStatusResponse.getDevicePropertiesManager());
        }

        NigelCommandResponse pimFullConfigResponse = null;
        try {
            pimFullConfigResponse = nigelCommandSender.getNigelPIMFullConfigForTarget(nigelDeviceInfo.getDeviceTarget());
        } catch (TSException ex) {
            logFetchError(ex);
            throw ex;
        }

        if (pimFullConfigResponse != null) {
            doorPropertiesManager.put(pimFullConfigResponse.getDevicePropertiesManager());

            // The low address comes from the PIM config just merged into doorPropertiesManager.
            // The int cast requires PROP_WAPM_RANGE_MIN to hold an Integer.
            BoundedValue rangeMin = doorPropertiesManager.getProperty("PROP_WAPM_RANGE_MIN");
            int lowAddress = (int) rangeMin.getValue();

            NigelCommandResponse fwFullResponse = null;
            try {
                fwFullResponse = nigelCommandSender.getNigelFullFwVersion(nigelDeviceInfo.getDeviceTarget(), door, lowAddress);
            } catch (TSException ex) {
                logFetchError(ex);
                throw ex;
            }
            if (fwFullResponse != null) {
                doorPropertiesManager.put(fwFullResponse.getDevicePropertiesManager());
            }
        }

        // This callback is reached only if no command threw, even when some responses were null.
        callback.onPropertiesReady(doorPropertiesManager);
    }

    /**
     * Merges the basic PIM config into the shared store. On failure it logs and leaves the store
     * as it was.
     */
    public final void fetchPimBasicConfig() {
        NigelCommandResponse pimBasicConfigResponse = null;
        try {
            pimBasicConfigResponse = commandSender.getNigelPIMBasicConfig(deviceInfo.getDeviceTarget());
        } catch (TSException ex) {
            logFetchError(ex);
        }
        if (pimBasicConfigResponse != null) {
            propertiesManager.put(pimBasicConfigResponse.getDevicePropertiesManager());
        }
    }

    @Override
    public void fetchPropertiesWithParameters(IDeviceService.ServiceCompletionCallback callback) {
        Logger.debug("Fetch properties started");
        final NigelDeviceInfo nigelDeviceInfo = deviceInfo;
        final NigelCommandSender nigelCommandSender = commandSender;

        // Clearing first drops properties from any earlier run, because this manager is reused
        // across calls. Seeding from device info makes request keys such as PROPERTIES_TO_FETCH
        // and DOOR_NUMBER_KEY visible to the PIM branch below.
        propertiesManager.clearProperties();
        propertiesManager.put(nigelDeviceInfo.getProperties());

        // Offline-lock reads. This check is independent of the online check below, so both
        // branches can run for one device.
        FeatureValue offlineFeature = nigelDeviceInfo.featureForKey("OFFLINE_LOCK_FEATURE");
        if (offlineFeature != null && offlineFeature.isEnabled()) {
            fetchCommonProperties();

            NigelCommandResponse basicOfflineInfoResponse = null;
            try {
                basicOfflineInfoResponse = nigelCommandSender.getNigelBasicOfflineInfo(
                        nigelDeviceInfo.getDeviceTarget());
            } catch (TSException ex) {
                logFetchError(ex);
            }
            if (basicOfflineInfoResponse != null) {
                propertiesManager.put(basicOfflineInfoResponse.getDevicePropertiesManager());
            } else {
                // This is logged even after the exception has already been logged, so a failure
                // shows up twice.
                Logger.error("NG: failed retrieving basic offline info, NO basic info response");
            }

            FeatureValue ct5000Feature = nigelDeviceInfo.featureForKey("CT5000_LOCK_FEATURE");
            if (ct5000Feature != null && ct5000Feature.isEnabled()) {
                NigelCommandResponse basicCT5000OfflineInfoResponse = null;
                try {
                    basicCT5000OfflineInfoResponse = nigelCommandSender.getNigelCT5000BasicOfflineInfo(
                            nigelDeviceInfo.getDeviceTarget());
                } catch(TSException ex) {
                    logFetchError(ex);
                }
                if (basicCT5000OfflineInfoResponse != null) {
                    propertiesManager.put(basicCT5000OfflineInfoResponse.getDevicePropertiesManager());
                }
            }

            NigelCommandResponse nigelGetTimeResponse = null;
            try {
                nigelGetTimeResponse = nigelCommandSender.getNigelTime(nigelDeviceInfo.getDeviceTarget());
            } catch (TSException ex) {
                // A time-read failure is logged without the exception text and does not stop the
                // fetch.
                Logger.error("NG: failed retrieving NigelGetTimeResponse");
            }
            if (nigelGetTimeResponse != null) {
                propertiesManager.put(nigelGetTimeResponse.getDevicePropertiesManager());
            }
        }

        // Online-lock reads: common properties, the WRI reader info when that feature is enabled,
        // then the basic online lock config.
        FeatureValue onlineFeature = nigelDeviceInfo.featureForKey("ONLINE_LOCK_FEATURE");
        if (onlineFeature != null && onlineFeature.isEnabled()) {
            fetchCommonProperties();

            FeatureValue wriFeatureValue = nigelDeviceInfo.featureForKey("WRI_READER_INFO_SUPPORTED");
            if (wriFeatureValue != null && wriFeatureValue.isEnabled()) {
                NigelCommandResponse nigelWriReaderInfoResponse = null;
                try {
                    nigelWriReaderInfoResponse = nigelCommandSender.getNigelWriReaderInfo(
                            nigelDeviceInfo.getDeviceTarget());
                } catch (TSException ex) {
                    logFetchError(ex);
                }
                if (nigelWriReaderInfoResponse != null) {
                    propertiesManager.put(nigelWriReaderInfoResponse.getDevicePropertiesManager());
                }
            }

            NigelCommandResponse basicOnlineLockConfigResponse = null;
            try {
                basicOnlineLockConfigResponse = nigelCommandSender.getNigelBasicOnlineLockConfig(
                        nigelDeviceInfo.getDeviceTarget());
            } catch (TSException ex) {
                logFetchError(ex);
            }
            if (basicOnlineLockConfigResponse != null) {
                propertiesManager.put(basicOnlineLockConfigResponse.getDevicePropertiesManager());
            } else {
                Logger.error("NG: failed retrieving basic online info, NO basic info response");
            }
        }

        // Holds a WAPM fetch failure so it can be reported through the callback instead of being
        // thrown from this method.
        TSException pimFetchError = null;
        if (nigelDeviceInfo.isPIMDevice()) {
            // Chooses one of three PIM paths. If PROPERTIES_TO_FETCH equals "PROP_WAPM_TYPE", the
            // WAPM request path runs. Otherwise, if no DOOR_NUMBER_KEY is set, the full PIM read
            // into the shared store runs. Otherwise, the door-specific WAPM fetch runs.
            if ("PROP_WAPM_TYPE".equals(propertiesManager.getProperty("PROPERTIES_TO_FETCH").getValue(null))) {
                Integer door = propertiesManager.getProperty("DOOR_NUMBER_KEY").getValue(0);
                // The request keys are cleared on the device info itself. Because each run
                // re-seeds from deviceInfo.getProperties(), this stops the next run from repeating
                // the WAPM request.
                deviceInfo.getProperties().putProperty("PROPERTIES_TO_FETCH", null);
                deviceInfo.getProperties().putProperty("DOOR_NUMBER_KEY", null);
                try {
                    // The WapmFetchCallback gets this service and the completion callback;
                    // fetchWapmProperties calls it only on success.
                    fetchWapmProperties(door, new WapmFetchCallback(this, callback));
                } catch (TSException ex) {
                    pimFetchError = ex;
                }
                // The basic PIM config is fetched even when the WAPM fetch above failed.
                fetchPimBasicConfig();
            } else if (propertiesManager.getProperty("DOOR_NUMBER_KEY").getValue(null) == null) {
                NigelLocaleInfoResponse nigelLocaleInfoResponse = null;
                try {
                    nigelLocaleInfoResponse = nigelCommandSender.getNigelLocaleInfoForTarget(
                            nigelDeviceInfo.getDeviceTarget());
                } catch (TSException ex) {
                    logFetchError(ex);
                }
                if (nigelLocaleInfoResponse != null) {
                    nigelDeviceInfo.setLocaleType(nigelLocaleInfoResponse.getLocaleType());
                }

                NigelHwFwInfoResponse nigelHwInfoResponse = null;
                try {
                    nigelHwInfoResponse = nigelCommandSender.getNigelHwFwInfoForTarget(
                            nigelDeviceInfo.getDeviceTarget());
                } catch (TSException ex) {
                    logFetchError(ex);
                }
                if (nigelHwInfoResponse != null && nigelHwInfoResponse.hasHwFwInfo()) {
                    propertiesManager.put(nigelHwInfoResponse.getDevicePropertiesManager());
                    // Only the models "PIM400-485-RSI" and "PIM400-TD2" get the FIPS check. As
                    // above, it runs after the hardware/firmware properties are merged.
                    if (nigelDeviceInfo.getModelName().equals("PIM400-485-RSI") ||
                            nigelDeviceInfo.getModelName().equals("PIM400-TD2")) {
                        updateFipsStatus();
                    }
                }

                NigelCommandResponse pimFullConfigResponse = null;
                try {
                    pimFullConfigResponse = nigelCommandSender.getNigelPIMFullConfigForTarget(
                            nigelDeviceInfo.getDeviceTarget());
                } catch (TSException ex) {
                    logFetchError(ex);
                }
                // Diagnostics, firmware version and basic config are read only when the full PIM
                // config came back.
                if (pimFullConfigResponse != null) {
                    propertiesManager.put(pimFullConfigResponse.getDevicePropertiesManager());

                    NigelCommandResponse pimDiagnosticInfoResponse = null;
                    try {
                        pimDiagnosticInfoResponse = nigelCommandSender.getNigelPIMDiagnosticInfo(
                                nigelDeviceInfo.getDeviceTarget());
                    } catch (TSException ex) {
                        logFetchError(ex);
                    }
                    if (pimDiagnosticInfoResponse != null) {
                        propertiesManager.put(pimDiagnosticInfoResponse.getDevicePropertiesManager());
                    }

                    // The low address is read from the config response itself rather than from the
                    // merged store. The int cast requires the property to be present with an
                    // Integer value.
                    BoundedValue rangeMin = pimFullConfigResponse.getDevicePropertiesManager().getProperty("PROP_WAPM_RANGE_MIN");
                    int lowAddress = (int) rangeMin.getValue();

                    NigelCommandResponse nigelFwVersionResponse = null;
                    try {
                        // The door comes from the device info's selected door, not from a
                        // requested DOOR_NUMBER_KEY.
                        nigelFwVersionResponse = nigelCommandSender.getNigelFullFwVersion(nigelDeviceInfo.getDeviceTarget(),
                                nigelDeviceInfo.getSelectedDoor(), lowAddress);
                    } catch (TSException ex) {
                        logFetchError(ex);
                    }
                    if (nigelFwVersionResponse != null) {
                        propertiesManager.put(nigelFwVersionResponse.getDevicePropertiesManager());
                    }

                    fetchPimBasicConfig();
                }
            }
            else {
                try {
                    // DOOR_NUMBER_KEY is known to be non-null on this path because of the else-if
                    // above, so the Integer cast unboxes a set value.
                    int door = (Integer) propertiesManager.getProperty("DOOR_NUMBER_KEY").getValue();
                    // Unlike the WAPM request path, this path does not fetch the basic PIM config
                    // and does not clear the request keys.
                    fetchWapmProperties(door, new DoorPropertiesCallback(this, door));
                } catch (TSException ex) {
                    pimFetchError = ex;
                }
            }
        }

        // PIB reads: locale, hardware/firmware info, then basic PIB info, with PIM diagnostics
        // read only if the basic PIB info was returned.
        FeatureValue pibDeviceFeatureValue = nigelDeviceInfo.featureForKey("PIB_DEVICE_FEATURE");
        if (pibDeviceFeatureValue != null && pibDeviceFeatureValue.isEnabled()) {
            NigelLocaleInfoResponse nigelLocaleInfoResponse = null;
            try {
                nigelLocaleInfoResponse = nigelCommandSender.getNigelLocaleInfoForTarget(
                        nigelDeviceInfo.getDeviceTarget());
            } catch (TSException ex) {
                logFetchError(ex);
            }
            if (nigelLocaleInfoResponse != null) {
                nigelDeviceInfo.setLocaleType(nigelLocaleInfoResponse.getLocaleType());
            }

            NigelHwFwInfoResponse nigelHwInfoResponse = null;
            try {
                nigelHwInfoResponse = nigelCommandSender.getNigelHwFwInfoForTarget(
                        nigelDeviceInfo.getDeviceTarget());
            } catch (TSException ex) {
                logFetchError(ex);
            }
            if (nigelHwInfoResponse != null && nigelHwInfoResponse.hasHwFwInfo()) {
                propertiesManager.put(nigelHwInfoResponse.getDevicePropertiesManager());
            }

            NigelCommandResponse basicPIBInfoResponse = null;
            try {
                basicPIBInfoResponse = nigelCommandSender.getNigelBasicPIBInfo(
                        nigelDeviceInfo.getDeviceTarget());
            } catch (TSException ex) {
                logFetchError(ex);
            }
            if (basicPIBInfoResponse != null) {
                propertiesManager.put(basicPIBInfoResponse.getDevicePropertiesManager());

                NigelCommandResponse pimDiagnosticInfoResponse = null;
                try {
                    pimDiagnosticInfoResponse = nigelCommandSender.getNigelPIMDiagnosticInfo(
                            nigelDeviceInfo.getDeviceTarget());
                } catch (TSException ex) {
                    logFetchError(ex);
                }
                if (pimDiagnosticInfoResponse != null) {
                    propertiesManager.put(pimDiagnosticInfoResponse.getDevicePropertiesManager());
                }
            }
        }

        // An empty store overrides any WAPM error with invalidResponseError. For example, with a
        // count of 0 the expression 0 > 0 is false, so the invalid-response error is sent. With a
        // count of 5 and no WAPM failure, null is sent.
        TSException exceptionToThrow = pimFetchError;
        if (Boolean.FALSE.equals(propertiesManager.propertiesCount() > 0)) {
            exceptionToThrow = TSException.invalidResponseError();
        }

        // The debug line is written whether or not the fetch failed.
        Logger.debug("Fetch properties finished. Count=" + propertiesManager.propertiesCount() + "\n" + ResourceUtil.propertiesToString(propertiesManager));

        if (callback != null) {
            // The callback receives this service and the error, which is null on success.
            callback.onComplete(this, exceptionToThrow);
        } else {
            Logger.debug("Callback is null. Can't notify");
        }

    }

    @Override
    public String getServiceName() {
        return "FETCH_DEVICE_PROPERTIES_SERVICE";
    }

    @Override
    public Class<? extends DeviceManagerStateBase> getStateClass() {
        return FetchPropertiesState.class;
    }

    @Override
    public DevicePropertiesManager getFetchedProperties() {
        // Returns the live shared manager rather than a copy, so its contents are cleared and
        // refilled by the next fetchPropertiesWithParameters call.
        return propertiesManager;
    }

    public NigelDeviceController getDeviceController() {
        return deviceController;
    }
}
