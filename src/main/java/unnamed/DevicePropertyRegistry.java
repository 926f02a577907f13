package unnamed;

import java.util.HashMap;

/**
 * Builds a static lookup from exact cell type strings to the Java classes used for them, once,
 * when the class is initialized. Callers read the public map and get null for any string that is
 * not registered. Every entry is added in the static block, so the map is full before any code can
 * read it through this class. The HashMap does not keep insertion order, so the order of the put
 * calls below does not set the order in which a caller iterating the map sees the entries.
 */
public final class DevicePropertyRegistry {
    // Cell type names mapped to the classes that implement them.
    public static final HashMap<String, Class<?>> cellClasses = new HashMap<>();

    static {
        // HashMap matches keys exactly and case-sensitively. The class on the right often has a
        // different name from its key, as here where the model key maps to ModelNameRow, so trace
        // an entry by its key string, not by its class name.
        cellClasses.put("ITSModelDevicePropertyCell", ModelNameRow.class);
        cellClasses.put("ITSMaxOneTimeUsersDevicePropertyCell", MaxOneTimeUsersDevicePropertyCell.class);
        // The AA batteries key maps to BatteryVoltageItem, while the next key, for AA battery
        // type, maps to its own class; the two strings differ only by the Type word, so keep them
        // distinct when editing.
        cellClasses.put("ITSAABatteriesDevicePropertyCell", BatteryVoltageItem.class);
        cellClasses.put("ITSAABatteryTypeDevicePropertyCell", AABatteryTypeDevicePropertyCell.class);
        cellClasses.put("ITSPartnerIdDevicePropertyCell", PartnerIdDevicePropertyCell.class);
        // The Main keys below (serial number, manufacturer date, days since installed, firmware,
        // hardware and bootloader versions) have a matching Credential set further down. Each set
        // uses its own classes, and some class names break the key pattern, such as
        // DaysInstalledProperty here.
        cellClasses.put("ITSMainSerialNumberDevicePropertyCell", MainSerialNumberDevicePropertyCell.class);
        cellClasses.put("ITSMainManufacturerDateDevicePropertyCell", MainManufacturerDateDevicePropertyCell.class);
        cellClasses.put("ITSMainDaysSinceInstalledDevicePropertyCell", DaysInstalledProperty.class);
        cellClasses.put("ITSMainFirmwareVersionDevicePropertyCell", MainFirmwareVersionDevicePropertyCell.class);
        cellClasses.put("ITSMainHardwareVersionDevicePropertyCell", MainHardwareVersionDevicePropertyCell.class);
        cellClasses.put("ITSMainBootloaderVersionDevicePropertyCell", MainBootloaderVersionDevicePropertyCell.class);
        // Credential keys reuse the Main wording but map to separate classes; the serial number
        // and manufacturer date entries point at SerialNumberPropertyCell and
        // ReaderBornDateProperty rather than at Credential-named classes.
        cellClasses.put("ITSCredentialSerialNumberDevicePropertyCell", SerialNumberPropertyCell.class);
        cellClasses.put("ITSCredentialManufacturerDateDevicePropertyCell", ReaderBornDateProperty.class);
        cellClasses.put("ITSCredentialFirmwareVersionDevicePropertyCell", CredentialFirmwareVersionDevicePropertyCell.class);
        cellClasses.put("ITSCredentialHardwareVersionDevicePropertyCell", CredentialHardwareVersionDevicePropertyCell.class);
        cellClasses.put("ITSCredentialBootloaderVersionDevicePropertyCell", CredentialBootloaderVersionDevicePropertyCell.class);
        cellClasses.put("ITSReaderTypeDevicePropertyCell", ReaderTypeDevicePropertyCell.class);
        cellClasses.put("ITSCustomKeyDevicePropertyCell", CustomKeyDevicePropertyCell.class);
        // The Communication serial number and firmware keys are distinct from the Main and
        // Credential keys of the same wording; a lookup only hits the entry whose prefix it spells
        // exactly.
        cellClasses.put("ITSCommunicationSerialNumberDevicePropertyCell", CommunicationSerialNumberDevicePropertyCell.class);
        cellClasses.put("ITSCommunicationFirmwareVersionDevicePropertyCell", CommunicationFirmwareVersionDevicePropertyCell.class);
        cellClasses.put("ITSCommLossFailModeDevicePropertyCell", CommLossFailModeDevicePropertyCell.class);
        cellClasses.put("ITSPowerFailModeDevicePropertyCell", PowerFailModeSetting.class);
        // ITSRelatchAfterRadioGroupDevicePropertyCell here and
        // ITSRelatchAfterTimerDevicePropertyCell further down are separate keys with separate
        // classes; both must stay registered for either string to resolve.
        cellClasses.put("ITSRelatchAfterRadioGroupDevicePropertyCell", RelatchAfterFragment.class);
        cellClasses.put("ITSDegradedCacheModeDevicePropertyCell", DegradedCacheModeDevicePropertyCell.class);
        cellClasses.put("ITSAllowExtendedUnlocksDevicePropertyCell", AllowExtendedUnlocksDevicePropertyCell.class);
        cellClasses.put("ITSReportREXForHostToUnlockDevicePropertyCell", ReportREXForHostToUnlockDevicePropertyCell.class);
        cellClasses.put("ITSOnRequestToExitOutputDevicePropertyCell", OnRequestExitSwitchPreference.class);
        cellClasses.put("ITSOnDoorOpenOutputDevicePropertyCell", OnDoorOpenOutputDevicePropertyCell.class);
        cellClasses.put("ITSOnTroubleOutputDevicePropertyCell", TroubleOutputPage.class);
        cellClasses.put("ITSOnRequestToEnterOutputDevicePropertyCell", PimRequestToEnterSwitch.class);
        // The digit in this key is part of the literal string, so a lookup must spell it exactly
        // as written here.
        cellClasses.put("ITSPurgeUnusedAfter5DaysDevicePropertyCell", PurgeUnusedAfter5DaysDevicePropertyCell.class);
        // The PIM485 card removal key maps to DenyActionSwitch; the key name gives no hint of that
        // class, so check this pair when renaming classes.
        cellClasses.put("ITSPIM485CardRemovalDevicePropertyCell", DenyActionSwitch.class);
        cellClasses.put("ITSPreAlarmEnableDevicePropertyCell", PreAlarmEnableDevicePropertyCell.class);
        // ITSWakeupStatusDevicePropertyCell and the later ITSWakeupStatusSwitchDevicePropertyCell
        // are two different keys. A put with a key already present silently replaces the earlier
        // class, so check each new key against the whole block.
        cellClasses.put("ITSWakeupStatusDevicePropertyCell", WakeupStatusDevicePropertyCell.class);
        cellClasses.put("ITSPinRequiredDevicePropertyCell", PinRequiredSetting.class);
        cellClasses.put("ITSLockNameDevicePropertyCell", LockNameDevicePropertyCell.class);
        cellClasses.put("ITSDateTimeDevicePropertyCell", DateTimeDevicePropertyCell.class);
        cellClasses.put("ITSHeartBeatDevicePropertyCell", HeartBeatDevicePropertyCell.class);
        cellClasses.put("ITSRelatchAfterTimerDevicePropertyCell", RelatchTimeItem.class);
        cellClasses.put("ITSFirstDevicePropertyCell", FirstDevicePropertyCell.class);
        cellClasses.put("ITSDelayDevicePropertyCell", DelayDevicePropertyCell.class);
        cellClasses.put("ITSRetryDevicePropertyCell", RetryDevicePropertyCell.class);
        cellClasses.put("ITSCardBitFormatDevicePropertyCell", CardBitFormatDevicePropertyCell.class);
        cellClasses.put("ITSDoorHeldTimeDevicePropertyCell", DoorHeldTimeDevicePropertyCell.class);
        cellClasses.put("ITSMaxEntriesStoredDevicePropertyCell", MaxCacheEntriesSetting.class);
        cellClasses.put("ITSACPTimeoutDevicePropertyCell", ACPTimeoutDevicePropertyCell.class);
        cellClasses.put("ITSWakeupTimeoutDevicePropertyCell", WakeupTimeoutDevicePropertyCell.class);
        cellClasses.put("ITSCardPinLedModeDevicePropertyCell", CardPinLedModeDevicePropertyCell.class);
        cellClasses.put("ITSClearCacheDevicePropertyCell", ClearCacheButton.class);
        // The four Prox keys differ only in what follows ProxInUse; GE_CASI and GE are distinct
        // strings because of the underscore part, and each maps to its own class.
        cellClasses.put("ITSProxInUseSchlageDevicePropertyCell", ProxHidReaderProperties.class);
        cellClasses.put("ITSProxInUseGE_CASIDevicePropertyCell", ProxInUseGECASIDevicePropertyCell.class);
        cellClasses.put("ITSProxInUseGEDevicePropertyCell", ProxConfigPreference.class);
        cellClasses.put("ITSProxInUseAWIDDevicePropertyCell", ProxAwidSetting.class);
        cellClasses.put("ITSMagCardTrackRDRDevicePropertyCell", MagCardTrackRDRDevicePropertyCell.class);
        cellClasses.put("ITSMagTrackLowPowerWakeUpDevicePropertyCell", MagCardLowPowerWakeupSwitch.class);
        // SmartCard keys embed the numbers 14443 and 15693 as literal text, and the four 14443
        // entries differ only in what follows that number.
        cellClasses.put("ITSSmartCardInUse14443UIDDevicePropertyCell", SmartCardInUse14443UIDDevicePropertyCell.class);
        cellClasses.put("ITSSmartCardInUse14443SecureMiFareDevicePropertyCell", SmartCardInUse14443SecureMiFareDevicePropertyCell.class);
        cellClasses.put("ITSSmartCardInUse14443SecureMiFarePlusDevicePropertyCell", SmartCardInUse14443SecureMiFarePlusDevicePropertyCell.class);
        cellClasses.put("ITSSmartCardInUse14443EV1DevicePropertyCell", SmartCardInUse14443EV1DevicePropertyCell.class);
        cellClasses.put("ITSSmartCardInUse15693UIDDevicePropertyCell", Smart15693UidSettingItem.class);
        cellClasses.put("ITSAppleNFCDevicePropertyCell", AppleNfcSetting.class);
        cellClasses.put("ITSTRASecurityDevicePropertyCell", TRASecurityDevicePropertyCell.class);
        // Unlike its neighbours, this key has no DevicePropertyCell suffix, so a lookup that
        // builds keys by appending that suffix to a base name will not find it.
        cellClasses.put("ITSIncreasedCardReadAttempts", IncreasedCardReadAttemptsSwitch.class);
        cellClasses.put("ITSBeeperDevicePropertyCell", BeeperDevicePropertyCell.class);
        // The Keypad output type and output format keys are separate entries; so are facility code
        // here and the numbered facility code keys registered later.
        cellClasses.put("ITSKeypadOutputTypeDevicePropertyCell", KeypadOutputTypeDevicePropertyCell.class);
        cellClasses.put("ITSKeypadFacilityCodeDevicePropertyCell", KeypadFacilityCodeDevicePropertyCell.class);
        cellClasses.put("ITSKeypadKeysBufferedDevicePropertyCell", KeypadKeysBufferedDevicePropertyCell.class);
        cellClasses.put("ITSKeypadOutputFormatDevicePropertyCell", KeypadOutputFormatDevicePropertyCell.class);
        cellClasses.put("ITSIClassFormatDevicePropertyCell", IclassFormatSettings.class);
        cellClasses.put("ITSPIVFormatDevicePropertyCell", PivFormatPreference.class);
        cellClasses.put("ITSMaxUsersDevicePropertyCell", MaxUsersDevicePropertyCell.class);
        cellClasses.put("ITSMaxAuditsDevicePropertyCell", MaxAuditsDevicePropertyCell.class);
        cellClasses.put("ITSLithiumBatteryVoltageDevicePropertyCell", LithiumBatteryVoltageDevicePropertyCell.class);
        cellClasses.put("ITSLockTypeDevicePropertyCell", LockTypeProperty.class);
        cellClasses.put("ITSPinLengthDevicePropertyCell", PinLengthDevicePropertyCell.class);
        cellClasses.put("ITSAllowPrivacyModeOverrideDevicePropertyCell", AllowPrivacyModeOverrideDevicePropertyCell.class);
        cellClasses.put("ITSIgnoreKeypadDevicePropertyCell", IgnoreKeypadDevicePropertyCell.class);
        cellClasses.put("ITSRecordLockUnlockDevicePropertyCell", RecordLockUnlockDevicePropertyCell.class);
        // The AD993 key maps to AdaCompliantIpbPreference, and the ADADelay key two lines below
        // maps to AdaLockDelayItem; the class names use mixed-case Ada while the keys use upper
        // case.
        cellClasses.put("ITSAD993IPBDevicePropertyCell", AdaCompliantIpbPreference.class);
        // This key and the RelockDelayLagacy key further down are separate entries; the Lagacy
        // spelling is part of that key and must be kept as it is for lookups to match.
        cellClasses.put("ITSRelockDelayDevicePropertyCell", RelockDelayDevicePropertyCell.class);
        cellClasses.put("ITSADADelayDevicePropertyCell", AdaLockDelayItem.class);
        cellClasses.put("ITSLithiumBatteryNuisanceDelayDevicePropertyCell", LithiumBatteryNuisanceDelayDevicePropertyCell.class);
        cellClasses.put("ITSCT5000PIVFormatDevicePropertyCell", CT5000PIVFormatDevicePropertyCell.class);
        cellClasses.put("ITSRS485AddressDevicePropertyCell", RS485AddressDevicePropertyCell.class);
        cellClasses.put("ITSCommunicationLinkDevicePropertyCell", CommunicationLinkDevicePropertyCell.class);
        // The PIM main firmware, hardware and bootloader keys follow the Main wording but resolve
        // to PIM-specific classes, the bootloader one to PimBootloaderVersionPreference.
        cellClasses.put("ITSPIMMainFirmwareVersionDevicePropertyCell", PIMMainFirmwareVersionDevicePropertyCell.class);
        cellClasses.put("ITSPIMMainHardwareVersionDevicePropertyCell", PIMMainHardwareVersionDevicePropertyCell.class);
        cellClasses.put("ITSPIMMainBootloaderVersionDevicePropertyCell", PimBootloaderVersionPreference.class);
        cellClasses.put("ITSRequestToExitInputsDevicePropertyCell", RequestToExitInputsDevicePropertyCell.class);
        cellClasses.put("ITSReaderTamper1InputDevicePropertyCell", ReaderTamper1InputDevicePropertyCell.class);
        // ITSReaderTamper1InputDevicePropertyCell and ITSReader1TamperDevicePropertyCell are
        // different strings with different classes, as are the Reader2 and ReaderTamper2Input
        // keys; word order decides which entry a lookup hits.
        cellClasses.put("ITSReader1TamperDevicePropertyCell", InvertReader1TamperProperty.class);
        cellClasses.put("ITSReader2TamperDevicePropertyCell", Reader2TamperDevicePropertyCell.class);
        cellClasses.put("ITSDPSInstalledDevicePropertyCell", DPSInstalledDevicePropertyCell.class);
        cellClasses.put("ITSInvertDPSDevicePropertyCell", InvertDpsController.class);
        cellClasses.put("ITSForcedDoorAlarmDevicePropertyCell", ForcedDoorAlarmDevicePropertyCell.class);
        // ITSDoorPropPropDelayDevicePropertyCell here and ITSDoorPropDelayPropertyCell further
        // down are separate keys; the second has no Device word, and each matches only its own
        // exact spelling.
        cellClasses.put("ITSDoorPropPropDelayDevicePropertyCell", DoorPropPropDelayDevicePropertyCell.class);
        cellClasses.put("ITSAntiTailGateDevicePropertyCell", AntiTailgateSetting.class);
        cellClasses.put("ITSRequestOnExitClearsAlarmDevicePropertyCell", RequestOnExitClearsAlarmDevicePropertyCell.class);
        cellClasses.put("ITSAlarmRelayDevicePropertyCell", AlarmRelayDevicePropertyCell.class);
        cellClasses.put("ITSAuxRelayDevicePropertyCell", AuxRelayDevicePropertyCell.class);
        cellClasses.put("ITSStrikeRelayDevicePropertyCell", StrikeRelayProperty.class);
        cellClasses.put("ITSRelockDelayLagacyDevicePropertyCell", RelockDelayLagacyDevicePropertyCell.class);
        cellClasses.put("ITSDoorPropDelayPropertyCell", DoorPropertyDelayItem.class);
        // The OnRequestToEnterInput and OnRequestToExitInput keys differ from the Output keys
        // registered earlier and from ITSRequestToExitInputsDevicePropertyCell; each of these
        // strings resolves to a different class.
        cellClasses.put("ITSOnRequestToEnterInputDevicePropertyCell", RequestToEnterItem.class);
        cellClasses.put("ITSOnRequestToExitInputDevicePropertyCell", OnRequestToExitInputDevicePropertyCell.class);
        cellClasses.put("ITSReaderTamper2InputDevicePropertyCell", ReaderTamper2InputDevicePropertyCell.class);
        cellClasses.put("ITSDoorPositionSwitchDevicePropertyCell", DoorPositionSwitchDevicePropertyCell.class);
        // Both keypad facility code keys spell DeviceProropertyCell with an extra ro. Lookups must
        // use that spelling, while the classes they map to use the usual DevicePropertyCell
        // spelling.
        cellClasses.put("ITSKeypadFacilityCode1DeviceProropertyCell", KeypadFacilityCode1DevicePropertyCell.class);
        cellClasses.put("ITSKeypadFacilityCode2DeviceProropertyCell", KeypadFacilityCode2DevicePropertyCell.class);
        // The PIMPIB keys share the days-since-installed, manufacturer date and serial number
        // wording with the Main keys but are separate entries; the days key maps to
        // PimDaysSinceInstallPage.
        cellClasses.put("ITSPIMPIBDaysSinceInstalledDevicePropertyCell", PimDaysSinceInstallPage.class);
        cellClasses.put("ITSPIMPIBManufacturerDateDevicePropertyCell", PIMPIBManufacturerDateDevicePropertyCell.class);
        cellClasses.put("ITSPIMPIBSerialNumberDevicePropertyCell", PIMPIBSerialNumberDevicePropertyCell.class);
        cellClasses.put("ITSPIBProtocolDevicePropertyCell", PIBProtocolDevicePropertyCell.class);
        cellClasses.put("ITSPIBOutputTypeDevicePropertyCell", PIBOutputTypeDevicePropertyCell.class);
        cellClasses.put("ITSNumberOfDoorsDevicePropertyCell", DoorCountProperty.class);
        cellClasses.put("ITSLock1AddressDevicePropertyCell", Lock1AddressDevicePropertyCell.class);
        cellClasses.put("ITSLock2AddressDevicePropertyCell", Lock2AddressDevicePropertyCell.class);
        cellClasses.put("ITSLEDControlDevicePropertyCell", LEDControlDevicePropertyCell.class);
        cellClasses.put("ITSLEDStandardDevicePropertyCell", LEDStandardDevicePropertyCell.class);
        cellClasses.put("ITSLEDStyleDevicePropertyCell", LEDStyleDevicePropertyCell.class);
        // The lock control from ACP key maps to PibConfigByte4Cell; the class name does not echo
        // the key, so search for the key string to find this link.
        cellClasses.put("ITSLockControlFromACPDevicePropertyCell", PibConfigByte4Cell.class);
        cellClasses.put("ITSBeepStdInvertedDevicePropertyCell", BeepStdInvertedDevicePropertyCell.class);
        cellClasses.put("ITSDoorStatusDevicePropertyCell", DoorStatusDevicePropertyCell.class);
        cellClasses.put("ITSRequestToExitDevicePropertyCell", RequestToExitDevicePropertyCell.class);
        cellClasses.put("ITSDisableInteriorButtonLEDDevicePropertyCell", InteriorButtonBlinkingPreference.class);
        cellClasses.put("ITSSpareDevicePropertyCell", SpareDevicePropertyCell.class);
        cellClasses.put("ITSSpareStatusDevicePropertyCell", SpareStatusDevicePropertyCell.class);
        cellClasses.put("ITSSpareProvidesDevicePropertyCell", SpareProvidesDevicePropertyCell.class);
        cellClasses.put("ITSSourceIdDevicePropertyCell", SourceIdDevicePropertyCell.class);
        cellClasses.put("ITSFIPSCapableDevicePropertyCell", FIPSCapableDevicePropertyCell.class);
        cellClasses.put("ITSPIMRadioFirmwareVersionDevicePropertyCell", PIMRadioFirmwareVersionDevicePropertyCell.class);
        cellClasses.put("ITSPIMChannelNumberDevicePropertyCell", PIMChannelNumberDevicePropertyCell.class);
        cellClasses.put("ITSChannelSwitchingDropdownDevicePropertyCell", ChannelSwitchingDropdownDevicePropertyCell.class);
        cellClasses.put("ITSPIMUniqueIdDevicePropertyCell", PIMUniqueIdDevicePropertyCell.class);
        // ITSPIM485AddressDevicePropertyCell maps to Rs485AddressItem, while the earlier
        // ITSRS485AddressDevicePropertyCell maps to RS485AddressDevicePropertyCell; the two keys
        // are distinct entries.
        cellClasses.put("ITSPIM485AddressDevicePropertyCell", Rs485AddressItem.class);
        cellClasses.put("ITSWakeupStatusSwitchDevicePropertyCell", WakeupStatusSwitchDevicePropertyCell.class);
        cellClasses.put("ITSPIMOutputTypeDevicePropertyCell", PimOutputTypeSetting.class);
        cellClasses.put("ITSLowDoorDevicePropertyCell", LowDoorDevicePropertyCell.class);
        // The Low and High door keys map to classes with unrelated names,
        // LowDoorDevicePropertyCell and WapmRangeHighSetting, so the pair cannot be found by
        // searching for a shared class name.
        cellClasses.put("ITSHighDoorDevicePropertyCell", WapmRangeHighSetting.class);
        cellClasses.put("ITSChannelSwitchingSwitchDevicePropertyCell", ChannelSwitchingSwitchDevicePropertyCell.class);
        cellClasses.put("ITSWAPMModelTypeDevicePropertyCell", WAPMModelTypeDevicePropertyCell.class);
        cellClasses.put("ITSWAPMTypeDevicePropertyCell", WAPMTypeDevicePropertyCell.class);
        // The APM partner id and serial number keys are distinct from the plain
        // ITSPartnerIdDevicePropertyCell and ITSMainSerialNumberDevicePropertyCell keys registered
        // near the top, and map to their own classes.
        cellClasses.put("ITSAPMPartnerIdDevicePropertyCell", APMPartnerIdDevicePropertyCell.class);
        cellClasses.put("ITSAPMMainSerialNumberDevicePropertyCell", APMMainSerialNumberDevicePropertyCell.class);
        cellClasses.put("ITSFIPS201AuthenticationDevicePropertyCell", FIPS201AuthenticationDevicePropertyCell.class);
        cellClasses.put("ITSCardDetectionFirmwareVersionDevicePropertyCell", CardDetectionFirmwareVersionDevicePropertyCell.class);
        cellClasses.put("ITSIPBControlDevicePropertyCell", IPBControlDevicePropertyCell.class);
        // ITSIPBControlDevicePropertyCell and ITSIPBControlCODevicePropertyCell are separate keys;
        // the CO suffix selects IpbControlFragment instead of IPBControlDevicePropertyCell.
        cellClasses.put("ITSIPBControlCODevicePropertyCell", IpbControlFragment.class);
        // Entries added anywhere in this block exist from class initialization on, and where a put
        // sits within the block has no effect on lookups.
        cellClasses.put("ITSPIVHelpDevicePropertyCell", PIVHelpDevicePropertyCell.class);
    }


}
