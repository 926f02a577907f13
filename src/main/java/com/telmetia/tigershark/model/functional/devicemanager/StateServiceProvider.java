/*
 * Static registry mapping string keys to concrete IDeviceService implementation classes. It is
 * filled once, when the class is initialized, and read through getDeviceServiceForKey. Every key
 * is "ITS" plus a family and a service role. The serial package supplies five roles (fetch
 * properties, update properties, update lock time, program lock, audit retrieval), and the other
 * family supplies those five and ten more. Only Class objects are stored; no service instance is
 * created here.
 */
package com.telmetia.tigershark.model.functional.devicemanager;

import com.telmetia.tigershark.model.service.nigel.NigelAuditRetrievalService;
import com.telmetia.tigershark.model.service.nigel.NigelClearCacheService;
import com.telmetia.tigershark.model.service.nigel.NigelDemoModeService;
import com.telmetia.tigershark.model.service.nigel.NigelDeviceMaintenanceService;
import com.telmetia.tigershark.model.service.nigel.NigelDiagnosticDataRetrievalService;
import com.telmetia.tigershark.model.service.nigel.NigelFactoryDefaultResetService;
import com.telmetia.tigershark.model.service.nigel.NigelFetchPropertiesService;
import com.telmetia.tigershark.model.service.nigel.NigelLinkModeService;
import com.telmetia.tigershark.model.service.nigel.NigelPairingService;
import com.telmetia.tigershark.model.service.nigel.NigelProgramLockService;
import com.telmetia.tigershark.model.service.nigel.NigelUpdateFirmwareService;
import com.telmetia.tigershark.model.service.nigel.NigelUpdateLockTimeService;
import com.telmetia.tigershark.model.service.nigel.NigelUpdatePropertiesService;
import com.telmetia.tigershark.model.service.serial.SerialAuditRetrievalService;
import com.telmetia.tigershark.model.service.serial.SerialFetchPropertiesService;
import com.telmetia.tigershark.model.service.serial.SerialProgramLockService;
import com.telmetia.tigershark.model.service.serial.SerialUpdateLockTimeService;
import com.telmetia.tigershark.model.service.serial.SerialUpdatePropertiesService;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.NigelEraseRFKeyService;
import com.telmetia.tigershark.model.service.services.NigelSendRFKeyService;

import java.util.HashMap;

public class StateServiceProvider {
    /**
     * HashMap is unsynchronized, but class initialization finishes before any other thread can use
     * the class, so a lookup made after that sees all 20 entries put in the static block.
     */
    public static final HashMap<String, Class<? extends IDeviceService>> serviceClassByKey;

    static {
        // All 20 keys are distinct, so no put replaces an earlier one; 5 map to serial classes and
        // 15 to the other family.
        serviceClassByKey = new HashMap<>();
        serviceClassByKey.put("ITSSerialFetchPropertiesService", SerialFetchPropertiesService.class);
        serviceClassByKey.put("ITSNigelFetchPropertiesService", NigelFetchPropertiesService.class);
        serviceClassByKey.put("ITSSerialUpdatePropertiesService", SerialUpdatePropertiesService.class);
        serviceClassByKey.put("ITSNigelUpdatePropertiesService", NigelUpdatePropertiesService.class);
        serviceClassByKey.put("ITSSerialUpdateLockTimeService", SerialUpdateLockTimeService.class);
        serviceClassByKey.put("ITSNigelUpdateLockTimeService", NigelUpdateLockTimeService.class);
        serviceClassByKey.put("ITSSerialProgramLockService", SerialProgramLockService.class);
        serviceClassByKey.put("ITSNigelProgramLockService", NigelProgramLockService.class);
        serviceClassByKey.put("ITSNigelUpdateFirmwareService", NigelUpdateFirmwareService.class);
        serviceClassByKey.put("ITSNigelDemoModeService", NigelDemoModeService.class);
        serviceClassByKey.put("ITSSerialAuditRetrievalService", SerialAuditRetrievalService.class);
        serviceClassByKey.put("ITSNigelAuditRetrievalService", NigelAuditRetrievalService.class);
        serviceClassByKey.put("ITSNigelDiagnosticDataRetrievalService", NigelDiagnosticDataRetrievalService.class);
        serviceClassByKey.put("ITSNigelLinkModeService", NigelLinkModeService.class);
        serviceClassByKey.put("ITSNigelFactoryDefaultResetService", NigelFactoryDefaultResetService.class);
        serviceClassByKey.put("ITSNigelDeviceMaintenanceService", NigelDeviceMaintenanceService.class);
        serviceClassByKey.put("ITSNigelPairingService", NigelPairingService.class);
        serviceClassByKey.put("ITSNigelClearCacheService", NigelClearCacheService.class);
        // These two RF-key entries resolve to classes imported from the services package, not from
        // the sibling package used by the other 13 non-serial entries.
        serviceClassByKey.put("ITSNigelSendRFKeyService", NigelSendRFKeyService.class);
        serviceClassByKey.put("ITSNigelEraseRFKeyService", NigelEraseRFKeyService.class);
    }

    /**
     * Returns null for any unregistered key, so callers must handle null. For example,
     * "ITSSerialProgramLockService" yields SerialProgramLockService.class, while
     * "ITSSerialPairingService" yields null because only the other family registers pairing.
     */
    public static Class<? extends IDeviceService> getDeviceServiceForKey(String key) {
        return serviceClassByKey.get(key);
    }
}
