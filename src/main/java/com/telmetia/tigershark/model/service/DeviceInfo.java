/*
 * Holds the state of one connected device: identity, point id, friendly and facility names, lock
 * type, firmware, locale and credential state, the door address range and the selected door.
 * Creation goes through initWithParent, which attaches the controller and parses a ModelInfo2 for
 * the model name. Most queries then go through featureForKey, which looks up named features in
 * that model info. Capability checks come from feature presence or enabled flags, or from
 * comparing getModelName against fixed strings. Localized names use a locale predicate and fall
 * back step by step to the point id. Device properties are merged in later through
 * addDeviceProperties and read back with getDeviceProperty.
 */
package com.telmetia.tigershark.model.service;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppFiles;
import unnamed.AppHolder;
import unnamed.DeviceController2;
import unnamed.DoorContext;
import unnamed.FeatureValue;
import unnamed.Logger2;
import unnamed.ModelInfo2;
import unnamed.ResourceUtil;
import unnamed.SnackbarStyler;
import unnamed.StringConcat;

public class DeviceInfo implements Serializable {
    /**
     * Key for per-door data in AppFiles.getDoorContext, and the last fallback for both
     * getFDRStateName and getLocalizedModelName.
     */
    public String mPointId;
    public String mFriendlyName;
    public String mFacilityName;
    public boolean mInitialized;
    public DeviceType mLockType;
    public FirmwareState mFirmwareState;
    /**
     * Defaults to NORTH_AMERICA, so the localized name lookups use the "north_america" predicate
     * until setLocaleType changes it.
     */
    public LocaleType mLocaleType = LocaleType.NORTH_AMERICA;
    public CredentialType mCredentialType;
    /**
     * The low and high addresses bound the door range used by getAvailableDoorsNumbers when the
     * model has no SELECT_DOOR_ADDRESS_LENGTH feature; the low address is also the base for
     * getSelectedDoorOrdinal.
     */
    public int mIWAPMLowAddress;
    public int mIWAPMHighAddress;
    /**
     * Starts at -1 until setSelectedDoor is called, so getSelectedDoorOrdinal gives -1 minus the
     * low address before then.
     */
    public int mSelectedDoor = -1;
    /**
     * Set only by initWithParent, and null when the model could not be parsed; every feature
     * lookup and getModelName returns null in that case.
     */
    protected ModelInfo2 mModelInfo;
    /**
     * Transient, so a deserialized DeviceInfo has a null controller until initWithParent attaches
     * one again.
     */
    transient protected DeviceController2 mDeviceController;
    private static final long serialVersionUID = -4473958469643177100L;
    /**
     * Created lazily by addDeviceProperties; stays null until the first call, and
     * getDeviceProperty returns null until then.
     */
    public DevicePropertiesManager mDeviceProperties;

    public enum DeviceType {
        LEGACY_LOCK,
        LEGACY_PIM,
        NIGEL_DEVICE,
        NIGEL_LOCK,
        NONE
    }

    /**
     * The numeric codes are neither contiguous nor in declaration order; for example, MODEL_NONE
     * is 255 and is declared before the 60-range entries. Use getNigelModelType rather than
     * ordinal() to get the code.
     */
    public enum NigelModelType {
        MODEL_UNKNOWN(-1),
        MODEL_RDR_PROX(0),
        MODEL_RDR_MAG(1),
        MODEL_RDR_SMART(2),
        MODEL_AD200(3),
        MODEL_AD250(4),
        MODEL_AD275(5),
        MODEL_AD400(6),
        MODEL_AD300(7),
        MODEL_NIGEL_ONLINE_HYBRID(8),
        MODEL_PIM400_TD2(9),
        MODEL_PIB300(10),
        MODEL_WPR400(11),
        MODEL_WSM400(12),
        MODEL_WRI400(13),
        MODEL_PIM400_485_RSI(14),
        MODEL_PIM400_485_SBB(15),
        MODEL_RDR_MAGSW(16),
        MODEL_RDR_FMK(17),
        MODEL_RDR_MT(18),
        MODEL_RDR_KP(19),
        MODEL_RDR_MAG_NO_KPD(20),
        MODEL_RDR_MT_NO_KPD(21),
        MODEL_RDR_SMART_NO_KPD(22),
        MODEL_RDR_PROX_NO_KPD(23),
        MODEL_CORE_200_KP(24),
        MODEL_RDR_MAGSW_NO_KPD(25),
        MODEL_CORE_200_MAGKP(26),
        MODEL_CORE_200_PROX(27),
        MODEL_CORE_200_PROXKP(28),
        MODEL_CORE_250_MAG(29),
        MODEL_CORE_250_MAGKP(30),
        MODEL_RDR_MI_NO_KPD(31),
        MODEL_RDR_MI_WITH_KPD(32),
        MODEL_CT5000(35),
        MODEL_AD301(36),
        MODEL_AD401(37),
        MODEL_PIM401_TD2(38),
        MODEL_PIB301(39),
        MODEL_WRI401(40),
        MODEL_WPR401(41),
        MODEL_WSM401(42),
        MODEL_AD201(43),
        MODEL_NONE(255),
        MODEL_RDR_KP2(60),
        MODEL_RDR_MT2(61),
        MODEL_RDR_MT2_NO_KPD(62),
        MODEL_RDR_SI2(58),
        MODEL_RDR_SI_NO_KPD(59),
        MODEL_RDR_FMK2(65),
        MODEL_AD302(67),
        MODEL_AD402(68),
        MODEL_CORE_220_KP(50),
        MODEL_CORE_220_MAG(51),
        MODEL_CORE_220_MAGKP(52),
        MODEL_CORE_220_PROX(53),
        MODEL_CORE_220_PROXKP(54);


        private int mNigelModelType;


        private NigelModelType(int value) {
            mNigelModelType = value;
        }

        public int getNigelModelType() {
            return mNigelModelType;
        }
    }

    /**
     * Each constant pairs a numeric code with a display name; the lookup predicates in
     * getFDRStateName and getLocalizedModelName use separate lowercase strings rather than these
     * names.
     */
    public enum LocaleType {
        UNKNOWN(-1, "Unknown"),
        NORTH_AMERICA(0, "NorthAmerica"),
        BRAZIL(1, "Brazil");

        private int mLocaleType;
        private String mLocaleTypeName;

        private LocaleType(int value, String name) {
            mLocaleType = value;
            mLocaleTypeName = name;
        }

        public int getLocaleType() {
            return mLocaleType;
        }

        public String getLocaleTypeName() {
            return mLocaleTypeName;
        }
    }

    /**
     * Only VALID_FW counts as valid in isValidFirmwareState. isInvalidFWState matches the three
     * *_INVALID_FW states plus READER_APP_WITH_NO_MAIN. FW_STATE_NONE, the *_WITH_VALID_FW
     * bootloader states and null match neither check.
     */
    public enum FirmwareState {
        FW_STATE_NONE,
        VALID_FW,
        MAIN_BL_WITH_VALID_FW,
        MAIN_BL_WITH_INVALID_FW,
        READER_BL_WITH_VALID_FW,
        READER_BL_WITH_INVALID_FW,
        READER_APP_WITH_NO_MAIN,
        DEVICE_BL_WITH_VALID_FW,
        DEVICE_BL_WITH_INVALID_FW,
    }

    /**
     * As in NigelModelType, the codes skip values and jump from 255 back to 58–65, so
     * getCredentialType, not ordinal(), gives the numeric code.
     */
    public enum CredentialType {
        RDR_PROX(0, "Proximity"),
        RDR_MAG(1, "Magnetic"),
        RDR_SMART(2, "RDR_SMART"),
        RDR_MT(3, "RDR MT"),
        RDR_KP(4, "RDR KP"),
        RDR_MAG_NO_KPD(5, "RDR MAG NO KPD"),
        RDR_MT_NO_KPD(6, "RDR MT NO KPD"),
        RDR_SMART_NO_KPD(7, "RDR SMART NO KPD"),
        RDR_PROX_NO_KPD(8, "RDR PROX NO KPD"),
        RDR_FMK(9, "FMK"),
        RDR_MAGSW(10, "RDR MAGSW"),
        RDR_MAGSW_NO_KPD(11, "RDR MAGSW NO KPD"),
        RDR_MI_NO_KPD(12, "RDR MI NO KPD"),
        RDR_MI_WITH_KPD(13, "RDR MI"),
        RDR_NONE(255, "InApplicable"),
        RDR_KP2(60, "RDR KP2"),
        RDR_MT2(61, "RDR MT2"),
        RDR_MT2_NO_KPD(62, "RDR MT2 NO KPD"),
        RDR_SI2(58, "RDR SI2 WITH KPD"),
        RDR_SI2_NO_KPD(59, "RDR SI2 NO KPD"),
        RDR_FM2(65, "RDR FM2");

        private int mCredentialType;
        private String mCredentialTypeName;

        private CredentialType(int value, String name) {
            mCredentialType = value;
            mCredentialTypeName = name;
        }

        public int getCredentialType() {
            return mCredentialType;
        }

        public String getCredentialTypeName() {
            return mCredentialTypeName;
        }
    }

    /**
     * Fills in the given instance and returns it, or returns null when the model name is null or
     * empty, the application context is null, or parsing throws. The controller is assigned to
     * parent before any check, so even on a null return the passed object keeps the controller and
     * gets a null mModelInfo. For example, with modelName "" it logs "No model name" and returns
     * null.
     */
    public static <T extends DeviceInfo> T initWithParent(DeviceController2 deviceController, T parent, String modelName) {
        Logger2.info(StringConcat.concat("Create device for model info: ", modelName));
        parent.mDeviceController = deviceController;
        T lockInfo = parent;
        Application context = AppHolder.getInstance().getApplication();
        ModelInfo2 modelInfo = new ModelInfo2();
        modelInfo.modelName = modelName;
        // Only a non-empty name triggers parsing. On TSException or SQLException, the partly
        // filled feature collection is cleared and dropped before the model info is discarded.
        if (modelName != null && modelName.length() != 0) {
            boolean success = true;
            if (context == null) {
                Logger2.error("Context = null");
                modelInfo = null;
            } else {
                try {
                    modelInfo.parse(context);
                } catch (TSException e) {
                    success = false;
                    Logger2.error(e.getMessage(), e);
                } catch (SQLException e) {
                    success = false;
                    Logger2.logException(e);
                }
                if (!success) {
                    if (modelInfo.features != null) {
                        modelInfo.features.clear();
                        modelInfo.features = null;
                    }
                    Logger2.error("Cannot parse file for model " + modelName);
                    modelInfo = null;
                }
            }
        } else {
            Logger2.error("No model name");
            modelInfo = null;
        }
        // Assigned even when null, so reusing a parent object clears any model info it held
        // before.
        lockInfo.mModelInfo = modelInfo;

        if (lockInfo.mModelInfo == null) {
            Logger2.error(StringConcat.concat("Failed create model info: ", modelName));
            lockInfo = null;
        }
        return lockInfo;
    }

    /**
     * Returns null when no model info was parsed. Otherwise findFeature is given a null predicate
     * map, so the lookup is by key only.
     */
    public FeatureValue featureForKey(String key) {
        if (mModelInfo == null) return null;
        return mModelInfo.findFeature(key, null);
    }

    public FeatureValue featureForKey(String key, Map<String, String> predicates) {
        if (mModelInfo == null) return null;
        return mModelInfo.findFeature(key, predicates);
    }

    /**
     * Convenience form that builds a fresh DeviceInfo of the given type. Like the generic form, it
     * returns null if the model info cannot be built.
     */
    public static DeviceInfo initWithParent(DeviceController2 deviceController, DeviceType type, String modelName) {
        return initWithParent(deviceController, new DeviceInfo(type), modelName);
    }

    public DeviceInfo(DeviceType type) {
        mLockType = type;
    }

    /**
     * Runs onSuccessListener, when not null, on every path. The warning snackbar appears only if
     * the model enables CHECK_AUX_POWER_CONNECTED, a PROP_MAIN_BATTERY_TYPE property exists, and
     * getValue, called with the 4-pack ordinal as its argument, returns something other than the
     * BATTERY_TYPE_ON ordinal. A null device, a missing feature or a missing property skips the
     * warning.
     */
    public static void checkIfPowerConnected(DeviceInfo fakeDeviceInfo, Context context, View anchorView, Runnable onSuccessListener) {
        FeatureValue featureValue = fakeDeviceInfo != null ? fakeDeviceInfo.featureForKey("CHECK_AUX_POWER_CONNECTED") : null;
        if (featureValue != null && featureValue.isEnabled()) {
            BoundedValue pb = fakeDeviceInfo.getDeviceProperty("PROP_MAIN_BATTERY_TYPE");
            if (pb == null || pb.getValue(BoundedValue.BatteryType.BATTERY_TYPE4PACK.ordinal()) == BoundedValue.BatteryType.BATTERY_TYPE_ON.ordinal()) {
                if (onSuccessListener != null)
                    onSuccessListener.run();
            } else {
                SnackbarStyler.showSnackbarMessage(anchorView, fakeDeviceInfo.getLocalizedModelName() + ' ' + context.getString(R.string.IDS_STRING_SWITCH_BATTERY_TO_AUX_POWER_WARN_MSG), 0);
                if (onSuccessListener != null)
                    onSuccessListener.run();
            }
        } else if (onSuccessListener != null)
            onSuccessListener.run();
    }

    /**
     * Looks up FDR_STATE_NAME_LOCALIZED filtered by the given locale predicate, then resolves the
     * stored value through ResourceUtil. Returns null when no feature matches.
     */
    public final String localizedFdrStateName(String locale) {
        Map<String, String> predicates = new HashMap<String, String>();
        predicates.put("locale", locale);
        final FeatureValue name = featureForKey("FDR_STATE_NAME_LOCALIZED", predicates);
        return (name == null) ? null : ResourceUtil.resolveLocalized(AppHolder.getInstance().getApplication(), name.value);
    }

    /**
     * Merges the given properties into one manager owned by this object, so repeated calls add to
     * it rather than replace it.
     */
    public void addDeviceProperties(DevicePropertiesManager deviceProperties) {
        if (mDeviceProperties == null) {
            mDeviceProperties = new DevicePropertiesManager();
        }

        mDeviceProperties.put(deviceProperties);
    }

    /**
     * Same lookup pattern as localizedFdrStateName, but for MODEL_NAME_LOCALIZED.
     */
    public final String localizedModelNameFor(String locale) {
        Map<String, String> predicates = new HashMap<String, String>();
        predicates.put("locale", locale);
        final FeatureValue name = featureForKey("MODEL_NAME_LOCALIZED", predicates);
        return (name == null) ? null : ResourceUtil.resolveLocalized(AppHolder.getInstance().getApplication(), name.value);
    }

    /**
     * Builds consecutive door addresses. Without the length feature, it uses low through high
     * inclusive: low 2 and high 5 give length 4 and the list [2, 3, 4, 5]. With the feature, it
     * starts at 0: a value of "8" gives [0..7]. A non-numeric value leaves the length at 0, and a
     * high below the low gives a length of 0 or less; both return an empty list.
     */
    public ArrayList<Integer> getAvailableDoorsNumbers() {
        ArrayList<Integer> doorsArr = new ArrayList<>();
        int startAddress;
        int length;

        FeatureValue doorsLengthFeature = featureForKey("SELECT_DOOR_ADDRESS_LENGTH");
        if (doorsLengthFeature == null) {
            startAddress = getIWAPMLowAddress();
            length = getIWAPMHighAddress() - startAddress + 1;
        } else {
            startAddress = 0;
            length = 0;
            try {
                length = Integer.valueOf(doorsLengthFeature.value);
            } catch (NumberFormatException e) {
                Logger2.logException(e);
            }
        }

        for (int i = startAddress; i < startAddress + length; i++) {
            doorsArr.add(i);
        }
        return doorsArr;
    }

    public CredentialType getCredentialType() {
        return mCredentialType;
    }

    public DeviceController2 getDeviceController() {
        return mDeviceController;
    }

    public BoundedValue getDeviceProperty(String key) {
        BoundedValue value = null;
        if (mDeviceProperties != null) {
            value = mDeviceProperties.getProperty(key);
        }
        return value;
    }

    /**
     * Returns null when there is no point id. Otherwise it prefers the stored door context's name
     * and uses the friendly name when that name is missing or empty.
     */
    public String getDoorName() {
        String doorName = null;
        if (!TextUtils.isEmpty(getPointId())) {

            DoorContext doorContext = AppFiles.getDoorContext(getPointId());
            if (doorContext != null)
                doorName = doorContext.getDoorName();
            if (TextUtils.isEmpty(doorName)) {
                doorName = getFriendlyName();
            }

        }
        return doorName;
    }

    /**
     * Fallback chain: the locale-specific localized name, then the plain FDR_STATE_NAME feature,
     * then the point id. With LocaleType.UNKNOWN, neither branch runs, so the non-empty "unknown"
     * resource string is returned as is.
     */
    public String getFDRStateName() {
        String fdrState = AppHolder.getInstance().getApplication().getString(R.string.IDS_STRING_UNKNOWN);

        if (getLocaleType() == LocaleType.NORTH_AMERICA) {
            fdrState = localizedFdrStateName("north_america");
        } else if (getLocaleType() == LocaleType.BRAZIL) {
            fdrState = localizedFdrStateName("brazil");
        }

        if (TextUtils.isEmpty(fdrState)) {
            final FeatureValue fdrStateFeature = featureForKey("FDR_STATE_NAME");
            fdrState = (fdrStateFeature == null) ? null : fdrStateFeature.value;
        }

        return TextUtils.isEmpty(fdrState) ? getPointId() : fdrState;
    }

    public String getFacilityName() {
        return mFacilityName;
    }

    public FirmwareState getFirmwareState() {
        return mFirmwareState;
    }

    public String getFriendlyName() {
        return mFriendlyName;
    }

    public int getIWAPMHighAddress() {
        return mIWAPMHighAddress;
    }

    public int getIWAPMLowAddress() {
        return mIWAPMLowAddress;
    }

    public LocaleType getLocaleType() {
        return mLocaleType;
    }

    /**
     * Same chain as getFDRStateName. The second step repeats the MODEL_NAME_LOCALIZED lookup with
     * no predicate, so any locale's entry can match.
     */
    public String getLocalizedModelName() {
        String modelName = AppHolder.getInstance().getApplication().getString(R.string.IDS_STRING_UNKNOWN);
        if (getLocaleType() == LocaleType.NORTH_AMERICA) {
            modelName = localizedModelNameFor("north_america");
        } else if (getLocaleType() == LocaleType.BRAZIL) {
            modelName = localizedModelNameFor("brazil");
        }

        if (TextUtils.isEmpty(modelName)) {
            final FeatureValue modelFeature = featureForKey("MODEL_NAME_LOCALIZED");
            modelName = (modelFeature == null) ? null : modelFeature.value;
        }

        return TextUtils.isEmpty(modelName) ? getPointId() : modelName;
    }

    public DeviceType getLockType() {
        return mLockType;
    }

    /**
     * Maps a few short internal model codes to display names; for example, "PIB" becomes
     * "PIB300-2D". Other names pass through unchanged, and the result is null when no model info
     * was parsed. The name-based is* checks below compare against this mapped result.
     */
    public String getModelName() {
        String result = null;
        if (mModelInfo != null) {
            switch (mModelInfo.modelName) {
                case "PIM_485_RS":
                    result = "PIM400-485-RSI";
                    break;
                case "PIB":
                    result = "PIB300-2D";
                    break;
                case "WPR":
                    result = "WPR400";
                    break;
                case "PIM_STD":
                    result = "PIM400-TD2";
                    break;
                case "PIM_485_SBB":
                    result = "PIM400-485-VBB";
                    break;
                default:
                    result = mModelInfo.modelName;
            }
        }
        return result;
    }

    public String getPointId() {
        return mPointId;
    }

    public int getSelectedDoor() {
        return mSelectedDoor;
    }

    /**
     * Offset of the selected door within the device's address range: selected door 5 with low
     * address 2 gives 3.
     */
    public int getSelectedDoorOrdinal() {
        return mSelectedDoor - mIWAPMLowAddress;
    }

    /**
     * Like every name-comparison check below, this one calls equalsIgnoreCase on getModelName, so
     * it requires a parsed model info.
     */
    public boolean isAD250Device() {
        return this.getModelName().equalsIgnoreCase("AD250");
    }

    public boolean isAD3XXSeriesDevice() {
        return (this.getModelName().equalsIgnoreCase("AD300")
                || this.getModelName().equalsIgnoreCase("AD301")
                || this.getModelName().equalsIgnoreCase("AD302"));
    }

    public boolean isAD4XXSeriesDevice() {
        return (this.getModelName().equalsIgnoreCase("AD400")
                || this.getModelName().equalsIgnoreCase("AD401")
                || this.getModelName().equalsIgnoreCase("AD402"));
    }

    /**
     * True for any AD200, AD201, AD250 or AD3xx/AD4xx model name, combining the three series
     * checks.
     */
    public boolean isAdDevice() {
        return isAdOffLineDevice() || isAD3XXSeriesDevice() || isAD4XXSeriesDevice();
    }

    public boolean isAdOffLineDevice() {
        return (this.getModelName().equalsIgnoreCase("AD200")
                || this.getModelName().equalsIgnoreCase("AD201")
                || this.getModelName().equalsIgnoreCase("AD250"));
    }

    public boolean isCO200() {
        return this.getModelName().equalsIgnoreCase("CO200");
    }

    public boolean isCO250Device() {
        return this.getModelName().equalsIgnoreCase("CO250");
    }

    /**
     * Driven by the CT5000_LOCK_FEATURE model feature, while isCT5000Connected checks the model
     * name itself, so the two can differ.
     */
    public boolean isCT5000() {
        FeatureValue featureValue = featureForKey("CT5000_LOCK_FEATURE");
        return (featureValue != null && featureValue.isEnabled());
    }

    public boolean isCT5000Connected() {
        return this.getModelName().equalsIgnoreCase("CT5000");
    }

    public boolean isCoDevice() {
        return (this.getModelName().equalsIgnoreCase("CO200")
                || this.getModelName().equalsIgnoreCase("CO250")
                || this.getModelName().equalsIgnoreCase("CO220"));
    }

    public boolean isController() {
        FeatureValue featureValue = featureForKey("CONTROLLER_FEATURE");
        return (featureValue != null && featureValue.isEnabled());
    }

    public boolean isFIPSController() {
        FeatureValue featureValue = featureForKey("IS_DEVICE_FIPS_CONTROLLER");
        return (featureValue != null && featureValue.isEnabled());
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    public boolean isInvalidFWState() {
        return mFirmwareState == FirmwareState.READER_BL_WITH_INVALID_FW
                || mFirmwareState == FirmwareState.MAIN_BL_WITH_INVALID_FW
                || mFirmwareState == FirmwareState.DEVICE_BL_WITH_INVALID_FW
                || mFirmwareState == FirmwareState.READER_APP_WITH_NO_MAIN;
    }

    public boolean isLegacyDevice() {
        FeatureValue featureValue = featureForKey("LEGACY_DEVICE_FEATURE");
        return (featureValue != null && featureValue.isEnabled());
    }

    /**
     * Only checks that NIGEL_PROPERTIES exists; unlike the other feature checks, it ignores
     * isEnabled.
     */
    public boolean isNigel() {
        FeatureValue featureValue = featureForKey("NIGEL_PROPERTIES");
        return (featureValue != null);
    }

    public boolean isPIBDevice() {
        FeatureValue featureValue = featureForKey("PIB_DEVICE_FEATURE");
        return (featureValue != null && featureValue.isEnabled());
    }

    public boolean isPIM485Device() {
        FeatureValue featureValue = featureForKey("PIM485_FEATURE");
        return (featureValue != null && featureValue.isEnabled());
    }

    public boolean isPIMDevice() {
        FeatureValue featureValue = featureForKey("PIM_DEVICE_FEATURE");
        return (featureValue != null && featureValue.isEnabled());
    }

    /**
     * Always returns false in this class.
     */
    public boolean isRequiresMaintainence() {
        return false;
    }

    public boolean isValidFirmwareState() {
        return mFirmwareState == FirmwareState.VALID_FW;
    }

    /**
     * Matches the mapped name, so a model stored as "WPR" matches too, since getModelName turns it
     * into "WPR400".
     */
    public boolean isWPRDevice() {
        return (this.getModelName().equalsIgnoreCase("WPR400")
                || this.getModelName().equalsIgnoreCase("WPR401"));
    }

    public boolean isWRI() {
        FeatureValue featureValue = featureForKey("WRI_FEATURE");
        return (featureValue != null && featureValue.isEnabled());
    }

    public boolean isWRI400Connected() {
        return this.getModelName().equalsIgnoreCase("WRI400");
    }

    public void setCredentialType(CredentialType credentialType) {
        mCredentialType = credentialType;
    }

    public void setFacilityName(String facilityName) {
        mFacilityName = facilityName;
    }

    public void setFirmwareState(FirmwareState firmwareState) {
        mFirmwareState = firmwareState;
    }

    public void setFriendlyName(String nickName) {
        mFriendlyName = nickName;
    }

    public void setLocaleType(LocaleType localeType) {
        mLocaleType = localeType;
    }

    public void setLockInitialized(boolean initialized) {
        this.mInitialized = initialized;
    }

    public void setLockType(DeviceType deviceType) {
        this.mLockType = deviceType;
    }

    public void setPointId(String pointId) {
        this.mPointId = pointId;
    }

    public void setSelectedDoor(int selectedDoor) {
        mSelectedDoor = selectedDoor;
    }

    /**
     * This setter and the low-address setter define the door range for getAvailableDoorsNumbers
     * when no length feature exists. Nothing here checks that low is at most high.
     */
    public void setWapmHighAddress(int wapmHighAddress) {
        mIWAPMHighAddress = wapmHighAddress;
    }

    public void setWapmLowAddress(int wapmLowAddress) {
        mIWAPMLowAddress = wapmLowAddress;
    }

    /**
     * Includes mModelInfo, so the output depends on ModelInfo2's own toString. mDeviceProperties
     * and mSelectedDoor are not listed.
     */
    @Override
    public String toString() {
        return "DeviceInfo [" +
                "mPointId=" + mPointId +
                ", mFriendlyName=" + mFriendlyName +
                ", mInitialized=" + mInitialized +
                ", mLockType=" + mLockType +
                ", mFirmwareState=" + mFirmwareState +
                ", mLocaleType=" + mLocaleType +
                ", mFirmwareState=" + mFirmwareState +
                ", mIWAPMLowAddress=" + mIWAPMLowAddress +
                ", mIWAPMHighAddress=" + mIWAPMHighAddress +
                ", mCredentialType=" + mCredentialType +
                ", mFacilityName=" + mFacilityName +
                ", mModelInfo=" + mModelInfo +
                ']';
    }
}
