/*
 * Describes one Nigel device or lock and answers model, reader, target and firmware-flashing
 * questions about it. The static factories build an instance through initWithParent, record the
 * Nigel model, and call loadFeatures to turn the NIGEL_PROPERTIES feature into the lock flag,
 * address, device target and credential target. Most later queries read those fields or look up
 * other feature keys through featureForKey. Reader queries start from the credential type that
 * setReaderModel or setCORELockReaderTypeWithKeypadNoKeypadNewModelsSupport store, and group it
 * into families: first-generation, MAG and second-generation. The static model mappings translate
 * NigelModelType values into the DEVICE_MODEL_ strings and the reader CredentialType values.
 */
package com.telmetia.tigershark.model.service.nigel;

import android.text.TextUtils;

import com.telmetia.tigershark.model.service.DeviceInfo;
import com.telmetia.tigershark.model.service.nigel.commands.NigelConstants;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;

import java.util.Objects;

import unnamed.DeviceController2;
import unnamed.FeatureValue;
import unnamed.Logger2;
import unnamed.PackageType;

/**
 * Information about a Nigel device or lock.
 */
public class NigelDeviceInfo extends DeviceInfo
{
    private static final long serialVersionUID = -184897638304569221L;

    /**
     * Sentinel model strings: NONE comes from initWithTarget and from MODEL_NONE, and UNKNOWN is
     * returned for any Nigel model that getDeviceModelForNigelModel does not map.
     */
    public static final String DEVICE_MODEL_NONE = "NONE";
    public static final String DEVICE_MODEL_OFFLINE = "OFFLINE";
    public static final String DEVICE_MODEL_UNKNOWN = "UNKNOWN";

    // Device models
    public static final String DEVICE_MODEL_PIM_485_AP = "PIM_485_AP";
    public static final String DEVICE_MODEL_PIM_485_IF = "PIM_485_IF";
    public static final String DEVICE_MODEL_PIM_485_IG = "PIM_485_IG";
    public static final String DEVICE_MODEL_PIM_485_MA = "PIM_485_MA";
    public static final String DEVICE_MODEL_PIM_485_NW = "PIM_485_NW";
    public static final String DEVICE_MODEL_PIM_485_RS = "PIM_485_RS";
    public static final String DEVICE_MODEL_PIM_485_SBB = "PIM_485_SBB";
    public static final String DEVICE_MODEL_PIM_STD = "PIM_STD";
    public static final String DEVICE_MODEL_PIM_401_TD2 = "PIM_401_TD2";
    public static final String DEVICE_MODEL_PIB = "PIB";
    public static final String DEVICE_MODEL_PIB_301 = "PIB_301";
    public static final String DEVICE_MODEL_WPR = "WPR";
    public static final String DEVICE_MODEL_WPR400 = "WPR400";
    public static final String DEVICE_MODEL_WSM = "WSM";
    public static final String DEVICE_MODEL_WRI400 = "WRI400";
    public static final String DEVICE_MODEL_AD200 = "AD200";
    public static final String DEVICE_MODEL_AD250 = "AD250";
    public static final String DEVICE_MODEL_AD400 = "AD400";
    public static final String DEVICE_MODEL_AD300 = "AD300";
    public static final String DEVICE_MODEL_CT5000 = "CT5000";
    public static final String DEVICE_MODEL_AD402 = "AD402";
    public static final String DEVICE_MODEL_AD401 = "AD401";
    public static final String DEVICE_MODEL_AD301 = "AD301";
    public static final String DEVICE_MODEL_WPR401 = "WPR401";
    public static final String DEVICE_MODEL_WRI401 = "WRI401";
    public static final String DEVICE_MODEL_WSM401 = "WSM401";
    public static final String DEVICE_MODEL_AD201 = "AD201";
    public static final String DEVICE_MODEL_AD302 = "AD302";

    // Device Controllers
    public static final String DEVICE_MODEL_CO200 = "CO200";
    public static final String DEVICE_MODEL_CO220 = "CO220";
    public static final String DEVICE_MODEL_CO250 = "CO250";

    // Feature keys and values
    public static final String FEATURE_ADDRESS = "ADDRESS";
    public static final String FEATURE_CRED_TARGET = "CRED_TARGET";
    public static final String FEATURE_DEVICE = "DEVICE";
    public static final String FEATURE_LOCK = "LOCK";
    public static final String FEATURE_OFFLINE = "OFFLINE";
    public static final String FEATURE_ONLINE = "ONLINE";
    public static final String FEATURE_PRIMARY_BOARD = "PRIMARY_BOARD";
    public static final String FEATURE_PROPERTIES = "NIGEL_PROPERTIES";
    public static final String FEATURE_SEC_BOARD = "SEC_BOARD";
    public static final String FEATURE_SINGLE_PCB_BOARD = "SINGLE_PCB_BOARD";
    public static final String FEATURE_TARGET = "TARGET";

    // FIPS series compatible models
    public static final String MODEL_AD402 = "AD402";
    public static final String MODEL_PIM_485_RSI = "PIM400-485-RSI";
    public static final String MODEL_PIM_TD2 = "PIM400-TD2";

    public static final int WAPM_HILOW_RANGE_MAXVALUE = 254;
    public static final int WAPM_HILOW_RANGE_MINVALUE = 0;

    /**
     * Set to true only by loadFeatures when the NIGEL_PROPERTIES value is LOCK; loadFeatures never
     * sets it back to false, and isDevice returns its complement.
     */
    public boolean lock;

    /**
     * Whether or not the nigel device supports sending of PIM type.
     */
    public boolean pimTypeSupported;

    /**
     * Stays TARGET_INVALID until loadFeatures finds a known TARGET attribute or setTarget or
     * initWithTarget assigns it.
     */
    public NigelConstants.TARGET deviceTarget = NigelConstants.TARGET.TARGET_INVALID;

    /**
     * Only SEC_BOARD and SINGLE_PCB_BOARD are ever read from features; it stays TARGET_INVALID
     * otherwise, which hasExternalCredentialTarget treats as no separate credential target.
     */
    public NigelConstants.TARGET credentialTarget = NigelConstants.TARGET.TARGET_INVALID;

    /**
     * Changed only when the ADDRESS attribute is exactly ONLINE or OFFLINE; any other value leaves
     * the value it already had.
     */
    public NigelConstants.ADDRESS address = NigelConstants.ADDRESS.ADDRESS_NOT_APPLICABLE;

    /**
     * Holds the device or lock model from the factories, but setReaderModel overwrites it with a
     * reader model.
     */
    public NigelModelType nigelModel;

    /**
     * Null until addDeviceProperties creates it lazily or loadFeatures replaces it with an empty
     * manager.
     */
    public DevicePropertiesManager properties;

    public NigelDeviceInfo(DeviceType deviceType)
    {
        super(deviceType);
    }

    /**
     * Exact, case-sensitive match through Objects.equals, so a null model gives false instead of
     * throwing.
     */
    public static boolean fipsCompatibleDeviceModels(String deviceModel)
    {
        return (Objects.equals(deviceModel, MODEL_AD402))
                || (Objects.equals(deviceModel, MODEL_PIM_485_RSI))
                || (Objects.equals(deviceModel, MODEL_PIM_TD2));
    }

    /**
     * Several hardware variants collapse into one model string, for example every CORE_200 variant
     * returns CO200 and MODEL_PIM400_TD2 returns PIM_STD. Any enum value without a case is logged
     * as an error and yields UNKNOWN.
     */
    public static String getDeviceModelForNigelModel(NigelModelType nigelModel)
    {
        switch (nigelModel)
        {
            case MODEL_AD200:
                return DEVICE_MODEL_AD200;
            case MODEL_AD250:
                return DEVICE_MODEL_AD250;
            case MODEL_AD400:
                return DEVICE_MODEL_AD400;
            case MODEL_AD300:
                return DEVICE_MODEL_AD300;
            case MODEL_PIM400_TD2:
                return DEVICE_MODEL_PIM_STD;
            case MODEL_PIM400_485_RSI:
                return DEVICE_MODEL_PIM_485_RS;
            case MODEL_PIM400_485_SBB:
                return DEVICE_MODEL_PIM_485_SBB;
            case MODEL_PIB300:
                return DEVICE_MODEL_PIB;
            case MODEL_WPR400:
                return DEVICE_MODEL_WPR;
            case MODEL_WRI400:
                return DEVICE_MODEL_WRI400;
            case MODEL_WSM400:
                return DEVICE_MODEL_WSM;
            case MODEL_WPR401:
                return DEVICE_MODEL_WPR401;
            case MODEL_WRI401:
                return DEVICE_MODEL_WRI401;
            case MODEL_WSM401:
                return DEVICE_MODEL_WSM401;
            case MODEL_CT5000:
                return DEVICE_MODEL_CT5000;
            case MODEL_CORE_200_PROX:
            case MODEL_CORE_200_PROXKP:
            case MODEL_CORE_200_MAGKP:
            case MODEL_CORE_200_KP:
                return DEVICE_MODEL_CO200;
            case MODEL_CORE_220_PROX:
            case MODEL_CORE_220_PROXKP:
            case MODEL_CORE_220_MAGKP:
            case MODEL_CORE_220_MAG:
            case MODEL_CORE_220_KP:
                return DEVICE_MODEL_CO220;
            case MODEL_CORE_250_MAG:
            case MODEL_CORE_250_MAGKP:
                return DEVICE_MODEL_CO250;
            case MODEL_AD201:
                return DEVICE_MODEL_AD201;
            case MODEL_AD301:
                return DEVICE_MODEL_AD301;
            case MODEL_AD401:
                return DEVICE_MODEL_AD401;
            case MODEL_PIB301:
                return DEVICE_MODEL_PIB_301;
            case MODEL_PIM401_TD2:
                return DEVICE_MODEL_PIM_401_TD2;
            case MODEL_AD402:
                return DEVICE_MODEL_AD402;
            case MODEL_AD302:
                return DEVICE_MODEL_AD302;
            case MODEL_NONE:
                return DEVICE_MODEL_NONE;
            default: // invalid value
                Logger2.error("Unsupported nigel model: " + nigelModel.name());
                return DEVICE_MODEL_UNKNOWN;
        }
    }

    /**
     * A null model and any non-reader model both give RDR_NONE. Some names do not match one to
     * one: MODEL_RDR_FMK2 gives RDR_FM2 and MODEL_RDR_SI_NO_KPD gives RDR_SI2_NO_KPD.
     */
    public static CredentialType getReaderTypeForModel(NigelModelType model)
    {
        if (model == null)
        {
            return CredentialType.RDR_NONE;
        }
        switch (model)
        {
            case MODEL_RDR_KP:
                return CredentialType.RDR_KP;
            case MODEL_RDR_MAG:
                return CredentialType.RDR_MAG;
            case MODEL_RDR_MT:
                return CredentialType.RDR_MT;
            case MODEL_RDR_PROX:
                return CredentialType.RDR_PROX;
            case MODEL_RDR_SMART:
                return CredentialType.RDR_SMART;
            case MODEL_RDR_FMK:
                return CredentialType.RDR_FMK;
            case MODEL_RDR_FMK2:
                return CredentialType.RDR_FM2;
            case MODEL_RDR_MT_NO_KPD:
                return CredentialType.RDR_MT_NO_KPD;
            case MODEL_RDR_SMART_NO_KPD:
                return CredentialType.RDR_SMART_NO_KPD;
            case MODEL_RDR_PROX_NO_KPD:
                return CredentialType.RDR_PROX_NO_KPD;
            case MODEL_RDR_MAG_NO_KPD:
                return CredentialType.RDR_MAG_NO_KPD;
            case MODEL_RDR_MAGSW:
                return CredentialType.RDR_MAGSW;
            case MODEL_RDR_MAGSW_NO_KPD:
                return CredentialType.RDR_MAGSW_NO_KPD;
            case MODEL_RDR_MI_NO_KPD:
                return CredentialType.RDR_MI_NO_KPD;
            case MODEL_RDR_MI_WITH_KPD:
                return CredentialType.RDR_MI_WITH_KPD;
            case MODEL_RDR_KP2:
                return CredentialType.RDR_KP2;
            case MODEL_RDR_MT2:
                return CredentialType.RDR_MT2;
            case MODEL_RDR_MT2_NO_KPD:
                return CredentialType.RDR_MT2_NO_KPD;
            case MODEL_RDR_SI2:
                return CredentialType.RDR_SI2;
            case MODEL_RDR_SI_NO_KPD:
                return CredentialType.RDR_SI2_NO_KPD;
            default: // invalid value
                return CredentialType.RDR_NONE;
        }
    }

    /**
     * initWithParent may return null, and then the model is not recorded and features are not
     * loaded. The model must be assigned before loadFeatures, which then resets the properties and
     * both targets from the feature data.
     */
    public static NigelDeviceInfo initWithDeviceModel(NigelModelType deviceModel, DeviceController2 deviceController2)
    {
        NigelDeviceInfo di = initWithParent(deviceController2, new NigelDeviceInfo(DeviceType.NIGEL_DEVICE), getDeviceModelForNigelModel(deviceModel));

        if (di != null)
        {
            di.nigelModel = deviceModel;
            di.loadFeatures();
        }
        return di;
    }

    /**
     * Same steps as initWithDeviceModel, except that the instance is created with the NIGEL_LOCK
     * device type.
     */
    public static NigelDeviceInfo initWithLockModel(NigelModelType lockModel, DeviceController2 deviceController2)
    {
        NigelDeviceInfo di = initWithParent(deviceController2, new NigelDeviceInfo(DeviceType.NIGEL_LOCK), getDeviceModelForNigelModel(lockModel));

        if (di != null)
        {
            di.nigelModel = lockModel;
            di.loadFeatures();
        }
        return di;
    }

    /**
     * Creates an NigelDeviceInfo for the target.
     *
     * @param target          Target assigned to this device.
     * @param deviceController2 Feature data for the device.
     * @return Filled NigelDeviceInfo object.
     */
    public static NigelDeviceInfo initWithTarget(NigelConstants.TARGET target, DeviceController2 deviceController2)
    {
        // Unlike the model factories, this does not call loadFeatures, so the lock flag,
        // properties and Nigel model keep their defaults and only the passed target is meaningful.
        NigelDeviceInfo di = initWithParent(deviceController2, new NigelDeviceInfo(DeviceType.NIGEL_LOCK), DEVICE_MODEL_NONE);
        if (di != null)
        {
            di.deviceTarget = target;
            di.credentialTarget = NigelConstants.TARGET.TARGET_INVALID;
            di.address = NigelConstants.ADDRESS.ADDRESS_NOT_APPLICABLE;
        }

        // Logged outside the null check, so a failed initWithParent still logs, with the instance
        // printed as null.
        Logger2.debug(String.format("Created for Recovery %s with target %s", di, target));

        return di;
    }

    @Override
    public void addDeviceProperties(DevicePropertiesManager props)
    {
        // Creates the manager on first use so that properties can be added before or without
        // loadFeatures.
        if (this.properties == null)
        {
            this.properties = new DevicePropertiesManager();
        }
        this.properties.put(props);
    }

    /**
     * Returns if the specified model of reader firmware can be flashed depending
     * on the current reader in the system.
     *
     * @param newModelType is the model type from the new reader firmware file header
     * @return true if the specified reader firmware should be allowed to be flashed.
     */
    public boolean canReaderBeFlashed(NigelConstants.FirmwareFileHeaderModelType newModelType)
    {
        // With no credential type nothing may be flashed.
        if (getCredentialType() == null)
        {
            return false;
        }
        // A reader may take only firmware from its own family. For example, a current RDR_MAGSW
        // reader accepts an RDR_MAG header but not RDR_PROX, and an RDR_KP2 reader accepts RDR_SI2
        // but not RDR_KP.
        switch (getCredentialType())
        {
            case RDR_PROX:
            case RDR_MT:
            case RDR_SMART:
            case RDR_PROX_NO_KPD:
            case RDR_MT_NO_KPD:
            case RDR_SMART_NO_KPD:
            case RDR_MI_NO_KPD:
            case RDR_MI_WITH_KPD:
            case RDR_KP:
            case RDR_FMK:
                return (newModelType == NigelConstants.FirmwareFileHeaderModelType.RDR_PROX) || (newModelType == NigelConstants.FirmwareFileHeaderModelType.RDR_MT) ||
                    (newModelType == NigelConstants.FirmwareFileHeaderModelType.RDR_MT_NO_KPD) || (newModelType == NigelConstants.FirmwareFileHeaderModelType.RDR_PROX_NO_KPD) ||
                    (newModelType == NigelConstants.FirmwareFileHeaderModelType.RDR_SMART) || (newModelType == NigelConstants.FirmwareFileHeaderModelType.RDR_SMART_NO_KPD) ||
                    (newModelType == NigelConstants.FirmwareFileHeaderModelType.RDR_MI_NO_KPD) || (newModelType == NigelConstants.FirmwareFileHeaderModelType.RDR_MI_WITH_KPD) ||
                    (newModelType == NigelConstants.FirmwareFileHeaderModelType.RDR_KP) || (newModelType == NigelConstants.FirmwareFileHeaderModelType.RDR_FMK);

            case RDR_MAG_NO_KPD:
            case RDR_MAG:
            case RDR_MAGSW:
            case RDR_MAGSW_NO_KPD:
                return (newModelType == NigelConstants.FirmwareFileHeaderModelType.RDR_MAG_NO_KPD) || (newModelType == NigelConstants.FirmwareFileHeaderModelType.RDR_MAG) ||
                    (newModelType == NigelConstants.FirmwareFileHeaderModelType.RDR_MAGSW) || (newModelType == NigelConstants.FirmwareFileHeaderModelType.RDR_MAGSW_NO_KPD);

            case RDR_MT2:
            case RDR_MT2_NO_KPD:
            case RDR_SI2_NO_KPD:
            case RDR_SI2:
            case RDR_KP2:
            case RDR_FM2:
                return (newModelType == NigelConstants.FirmwareFileHeaderModelType.RDR_MT2) || (newModelType == NigelConstants.FirmwareFileHeaderModelType.RDR_MT2_NO_KPD) ||
                    (newModelType == NigelConstants.FirmwareFileHeaderModelType.RDR_SI2) || (newModelType == NigelConstants.FirmwareFileHeaderModelType.RDR_SI2_NO_KPD) ||
                    (newModelType == NigelConstants.FirmwareFileHeaderModelType.RDR_KP2) || (newModelType == NigelConstants.FirmwareFileHeaderModelType.RDR_FM2);

            // RDR_NONE and any other credential type fall here and block flashing.
            default:
                return false;
        }
    }

    /**
     * Rebuilds the target state from features each time it is called: properties become a new
     * empty manager and both targets go back to TARGET_INVALID before the attributes are read, so
     * stale values are not carried over. The lock flag and address are not reset, so they keep
     * earlier values when the attributes are missing.
     */
    public final void loadFeatures()
    {
        this.properties = new DevicePropertiesManager();
        this.deviceTarget = NigelConstants.TARGET.TARGET_INVALID;
        this.credentialTarget = NigelConstants.TARGET.TARGET_INVALID;

        // Every later step reads attributes from this one feature.
        FeatureValue nigelProperties = featureForKey("NIGEL_PROPERTIES");

        if ("LOCK".equals(nigelProperties.value))
        {
            lock = true;
        }

        String value = nigelProperties.getAttribute("ADDRESS");
        if ("ONLINE".equals(value))
        {
            address = NigelConstants.ADDRESS.ONLINE_ADDRESS;
        }
        else
        {
            if ("OFFLINE".equals(value))
            {
                address = NigelConstants.ADDRESS.OFFLINE_ADDRESS;
            }
        }

        // Device target
        value = nigelProperties.getAttribute("TARGET");
        // Only these three attribute values set a device target; any other value leaves it
        // TARGET_INVALID from the reset above.
        if ("PRIMARY_BOARD".equals(value))
        {
            deviceTarget = NigelConstants.TARGET.TARGET_PRIMARY_BOARD;
        }
        else
        {
            if ("SEC_BOARD".equals(value))
            {
                deviceTarget = NigelConstants.TARGET.TARGET_SEC_BOARD;
            }
            else
            {
                if ("SINGLE_PCB_BOARD".equals(value))
                {
                    deviceTarget = NigelConstants.TARGET.TARGET_SINGLE_PCB_BOARD;
                }
            }
        }

        // Credential target
        value = nigelProperties.getAttribute("CRED_TARGET");

        // PRIMARY_BOARD is not accepted as a credential target, so it and any other value leave
        // TARGET_INVALID.
        if (value != null)
        {
            if ("SEC_BOARD".equals(value))
            {
                credentialTarget = NigelConstants.TARGET.TARGET_SEC_BOARD;
            }
            else
            {
                if ("SINGLE_PCB_BOARD".equals(value))
                {
                    credentialTarget = NigelConstants.TARGET.TARGET_SINGLE_PCB_BOARD;
                }
            }
        }

    }

    public NigelConstants.ADDRESS getAddress()
    {
        return address;
    }

    public NigelConstants.TARGET getCredentialTarget()
    {
        return credentialTarget;
    }

    @Override
    public com.telmetia.tigershark.model.functional.parser.BoundedValue getDeviceProperty(String key)
    {
        // Returns null when no properties manager exists yet, that is, before addDeviceProperties
        // or loadFeatures.
        if (this.properties != null)
        {
            return this.properties.getProperty(key);
        }
        else
        {
            return null;
        }
    }

    public NigelConstants.TARGET getDeviceTarget()
    {
        return deviceTarget;
    }

    @Override
    public String getLocalizedModelName()
    {
        // While the device needs maintenance the point id is shown instead of the model name.
        if (isRequiresMaintainence())
        {
            return getPointId();
        }

        return super.getLocalizedModelName();
    }

    public NigelModelType getNigelModel()
    {
        return nigelModel;
    }

    /**
     * @return always null; no separate reader model is kept.
     */
    public NigelModelType getNigelReaderModel()
    {
        return null;
    }

    /**
     * @return The device properties manager.
     */
    public DevicePropertiesManager getProperties()
    {
        return properties;
    }

    public PackageType getSupportedPackageType()
    {
        // INVALID is kept when the PACKAGE_TYPE feature is missing or its value is empty;
        // otherwise the text is passed to getEnumByName.
        PackageType result = PackageType.INVALID;
        FeatureValue packageTypeFeature = featureForKey("PACKAGE_TYPE");

        if (packageTypeFeature != null && !TextUtils.isEmpty(packageTypeFeature.value))
        {
            result = PackageType.getEnumByName(packageTypeFeature.value);
        }

        return result;
    }

    /**
     * Can the primary target also be the credential target.
     *
     * @return true for multiple targets.
     */
    public boolean hasExternalCredentialTarget()
    {
        // Credential target is set and differs from the device target.
        return NigelConstants.TARGET.TARGET_INVALID != credentialTarget && credentialTarget != deviceTarget;
    }

    public boolean isDevice()
    {
        return !lock;
    }

    public boolean isDeviceController()
    {
        // False when the feature is missing or is not enabled.
        boolean isDeviceController = false;

        FeatureValue featureValue = featureForKey("IS_DEVICE_TYPE_CONTROLLER");

        if (featureValue != null && featureValue.isEnabled())
        {
            isDeviceController = true;
        }

        return isDeviceController;
    }

    /**
     * @return true if device is FIPS compliant.
     */
    public boolean isDeviceControllerFIPS()
    {
        // The result starts from the FIPS series check, and each later test can only turn it true,
        // never back to false, so the method returns true if any one of the checks passes.
        boolean isFIPS = isDeviceFIPS();

        FeatureValue featureValue;
        if (!isFIPS)
        {
            // The PIM checks run only when the series check failed, since a true result would not
            // change.
            featureValue = featureForKey("PIM_STD_LOCK_FEATURE");
            if (isPIM485Device() || (featureValue != null && featureValue.isEnabled()))
            {
                isFIPS = true;
            }
        }

        featureValue = featureForKey("CT5000_LOCK_FEATURE");
        if (featureValue != null && featureValue.isEnabled())
        {
            isFIPS = true;
        }

        featureValue = featureForKey("WRI_LOCK_FEATURE");
        if (featureValue != null && featureValue.isEnabled())
        {
            isFIPS = true;
        }

        featureValue = featureForKey("WSM_LOCK_FEATURE");
        if (featureValue != null && featureValue.isEnabled())
        {
            isFIPS = true;
        }

        return isFIPS;
    }

    /**
     * @return true for devices of the FIPS series.
     */
    public boolean isDeviceFIPS()
    {
        // A missing IS_DEVICE_FIPS_SERIES feature counts as not FIPS.
        boolean isFIPS = false;
        FeatureValue featureValue = featureForKey("IS_DEVICE_FIPS_SERIES");

        if (featureValue != null && featureValue.isEnabled())
        {
            isFIPS = true;
        }

        return isFIPS;
    }

    public boolean isKindOfModel(String lockModel)
    {
        // Case-insensitive, so an argument of ad400 matches a model name of AD400.
        return getModelName().equalsIgnoreCase(lockModel);
    }

    /**
     * @return true if the device is a lock.
     */
    public boolean isLock()
    {
        return lock;
    }

    /**
     * @return true if sending the PIM type is supported by the firmware.
     */
    public boolean isPimTypeSupported()
    {
        return pimTypeSupported;
    }

    /**
     * Check if the newModelType matches the current Nigel Device model type
     * Compares the device allowed model types for PCB flashing, can be a list of model types
     *
     * @param newModelType - model type returned by the firmware file header
     * @return newModelType string matches feature FILEHEADER_MODEL_TYPE
     */
    public boolean isPrimaryCanBeFlashedWithHeaderModelType(NigelConstants.FirmwareFileHeaderModelType newModelType)
    {
        // The header type is compared by its getName text with each value of
        // FILEHEADER_MODEL_TYPE, ignoring case, and the loop stops at the first match. A missing
        // feature means no header type is accepted.
        String newModelTypeString = newModelType.getName();
        boolean isSupported = false;
        FeatureValue featureValue = this.featureForKey("FILEHEADER_MODEL_TYPE");
        if (featureValue != null)
        {
            String[] validPrimaryModelTypes = featureValue.getValues();
            for (String validModelType : validPrimaryModelTypes)
            {
                if (validModelType.equalsIgnoreCase(newModelTypeString))
                {
                    isSupported = true;
                    break;
                }
            }
        }
        return isSupported;
    }

    /**
     * Check if the newModelType matches the current Nigel Device model types (SupportedHeaderModelType)
     * Compares the device allowed model types for PCB flashing, can be a list of model types
     *
     * @param newModelType - model type returned by the firmware file header
     * @return newModelType string matches feature SUPPORTED_FILEHEADER_MODEL_TYPE
     */
    public boolean isPrimarySupportHeaderModelType(NigelConstants.FirmwareFileHeaderModelType newModelType)
    {
        // Same matching as isPrimaryCanBeFlashedWithHeaderModelType, but against the
        // SUPPORTED_FILEHEADER_MODEL_TYPE feature; a missing feature gives false.
        String newModelTypeString = newModelType.getName();
        boolean isSupported = false;
        FeatureValue featureValue = this.featureForKey("SUPPORTED_FILEHEADER_MODEL_TYPE");
        if (featureValue != null)
        {
            String[] validPrimaryModelTypes = featureValue.getValues();
            for (String validModelType : validPrimaryModelTypes)
            {
                if (validModelType.equalsIgnoreCase(newModelTypeString))
                {
                    isSupported = true;
                    break;
                }
            }
        }
        return isSupported;
    }

    public boolean isRdrTypeSecondVersion()
    {
        CredentialType credentialType = getCredentialType();
        if (credentialType == null)
        {
            return false;
        }
        // These six are the same second-generation family that canReaderBeFlashed groups together.
        switch (credentialType)
        {
            case RDR_SI2_NO_KPD:
            case RDR_MT2:
            case RDR_MT2_NO_KPD:
            case RDR_SI2:
            case RDR_FM2:
            case RDR_KP2:
                return true;

            default:
                return false;
        }
    }

    /**
     * @return true if MAG reader type is available.
     */
    public boolean isReaderMagType()
    {
        CredentialType credentialType = getCredentialType();
        if (credentialType == null)
        {
            return false;
        }
        // The same four MAG types that canReaderBeFlashed treats as one family.
        switch (credentialType)
        {
            case RDR_MAG_NO_KPD:
            case RDR_MAG:
            case RDR_MAGSW:
            case RDR_MAGSW_NO_KPD:
                return true;
            default:
                return false;
        }
    }

    /**
     * @return true if no reader type is known and the device is not a controller, PIM or PIB.
     */
    public boolean isReaderUnknown()
    {
        // Each extra check rules out a device that has no reader by design, so only a device with
        // RDR_NONE that fails all of them counts as unknown.
        return (CredentialType.RDR_NONE == getCredentialType() && !isDeviceControllerFIPS() && !isPIMDevice()
                && !isPIBDevice() && !isFIPSController());
    }

    /**
     * @return true if the device requires maintenance.
     */
    @Override
    public boolean isRequiresMaintainence()
    {
        // Only the three bootloader-with-valid-firmware states need maintenance. VALID_FW and any
        // other state fall through to false, because the switch has no default.
        if ((FirmwareState.VALID_FW != getFirmwareState()) && (isLock() || isDevice()))
        {
            switch (getFirmwareState())
            {
                case READER_BL_WITH_VALID_FW:
                case MAIN_BL_WITH_VALID_FW:
                case DEVICE_BL_WITH_VALID_FW:
                {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isSinglePCBBoard()
    {
        // False while the target is still TARGET_INVALID.
        return getDeviceTarget() == NigelConstants.TARGET.TARGET_SINGLE_PCB_BOARD;
    }

    /**
     * Chooses the reader type from the CORE model and whether a keypad is present. The losing flag
     * matters only for the keypad branch of CORE_200_MAGKP, CORE_200_PROXKP and CORE_250_MAGKP.
     * For example, CORE_200_MAGKP with a keypad gives RDR_MAGSW when losing and RDR_MAG_NO_KPD
     * otherwise, and gives RDR_MAG without a keypad.
     */
    public void setCORELockReaderTypeWithKeypadNoKeypadNewModelsSupport(boolean keypadPresent, boolean losing)
    {
        CredentialType crType = CredentialType.RDR_NONE;

        // Models without a case, including non-CORE models, keep RDR_NONE.
        if (!keypadPresent)
        {
            switch (nigelModel)
            {
                case MODEL_CORE_200_KP:
                    crType = CredentialType.RDR_KP;
                    break;
                case MODEL_CORE_200_MAGKP:
                    crType = CredentialType.RDR_MAG;
                    break;
                case MODEL_CORE_200_PROX:
                    crType = CredentialType.RDR_PROX_NO_KPD;
                    break;
                case MODEL_CORE_200_PROXKP:
                    crType = CredentialType.RDR_PROX;
                    break;
                case MODEL_CORE_220_KP:
                    crType = CredentialType.RDR_KP;
                    break;
                case MODEL_CORE_220_MAG:
                    crType = CredentialType.RDR_MAG_NO_KPD;
                    break;
                case MODEL_CORE_220_MAGKP:
                    crType = CredentialType.RDR_MAG;
                    break;
                case MODEL_CORE_220_PROX:
                    crType = CredentialType.RDR_PROX_NO_KPD;
                    break;
                case MODEL_CORE_220_PROXKP:
                    crType = CredentialType.RDR_PROX;
                    break;
                case MODEL_CORE_250_MAG:
                    crType = CredentialType.RDR_MAG_NO_KPD;
                    break;
                case MODEL_CORE_250_MAGKP:
                    crType = CredentialType.RDR_MAG;
                    break;
                default:
                    break;
            }
        }
        else
        {
            // CORE_200_PROX and CORE_250_MAG have no case here, so with a keypad present they get
            // RDR_NONE.
            switch (nigelModel)
            {
                case MODEL_CORE_200_KP:
                    crType = CredentialType.RDR_KP;
                    break;
                case MODEL_CORE_200_MAGKP:
                    crType = losing ? CredentialType.RDR_MAGSW : CredentialType.RDR_MAG_NO_KPD;
                    break;
                case MODEL_CORE_200_PROXKP:
                    crType = losing ? CredentialType.RDR_PROX : CredentialType.RDR_PROX_NO_KPD;
                    break;
                case MODEL_CORE_220_KP:
                    crType = CredentialType.RDR_KP;
                    break;
                case MODEL_CORE_220_MAG:
                    crType = CredentialType.RDR_MAG_NO_KPD;
                    break;
                case MODEL_CORE_220_MAGKP:
                    crType = CredentialType.RDR_MAG;
                    break;
                case MODEL_CORE_220_PROX:
                    crType = CredentialType.RDR_PROX_NO_KPD;
                    break;
                case MODEL_CORE_220_PROXKP:
                    crType = CredentialType.RDR_PROX;
                    break;
                case MODEL_CORE_250_MAGKP:
                    crType = losing ? CredentialType.RDR_MAG : CredentialType.RDR_MAG_NO_KPD;
                    break;
                default:
                    break;
            }
        }

        // Map the core lock model to lock type
        setLockType(DeviceType.NIGEL_LOCK);
        // Always runs, so a model without a case stores RDR_NONE and replaces any earlier
        // credential type.
        setCredentialType(crType);
    }

    public void setPimTypeSupported(boolean pimTypeSupported)
    {
        this.pimTypeSupported = pimTypeSupported;
    }

    public void setReaderModel(NigelModelType readerModel)
    {
        // After this, getNigelModel returns the reader model instead of the device model, and the
        // credential type follows through getReaderTypeForModel, with RDR_NONE for a null or
        // non-reader model.
        nigelModel = readerModel;
        setCredentialType(getReaderTypeForModel(readerModel));
    }

    public void setTarget(NigelConstants.TARGET target)
    {
        // Only the device target changes; the credential target stays as it was, which can change
        // the result of hasExternalCredentialTarget.
        this.deviceTarget = target;
    }


}
