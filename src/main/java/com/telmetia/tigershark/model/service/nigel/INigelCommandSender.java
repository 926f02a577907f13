package com.telmetia.tigershark.model.service.nigel;

import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.commands.GetAPMPartnerIdResponse;
import com.telmetia.tigershark.model.service.nigel.commands.GetAPMReaderConfigResponse;
import com.telmetia.tigershark.model.service.nigel.commands.GetAPMSerialNumbersResponse;
import com.telmetia.tigershark.model.service.nigel.commands.GetWAPMBatteryValueResponse;
import com.telmetia.tigershark.model.service.nigel.commands.GetWAPMConfigResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelAbortPIMLinkResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelAckResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelAuthenticationChallengeResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelAuthenticationResultResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelCommandResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelConstants;
import com.telmetia.tigershark.model.service.nigel.commands.NigelEraseRFKeyResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelFactoryDefaultResetRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelFipsRFKeyAckResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelFwCapabilityInfoResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetAuditsFromLockResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetBasicOfflineInfoResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetBasicOnlineLockConfigResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetBasicPIBInfoResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetBatteryLevelsResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetCT5000BasicOfflineInfoResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetDiagnosticDataFromLockResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetDiagnosticInfoResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetDoorNameResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetFriendlyDoorNameResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetFullFWVersionResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetPIMBasicConfigResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetPIMDiagnosticInfoResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetPIMFullConfigResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetPIMStartPollingResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetReaderConfigResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetTimeResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetWAPMConfigResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetWAPMStartPollingResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetWRIReaderInfoResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelHwFwInfoResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelLocaleInfoResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelPacketAckResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelSetPIMLinkResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelSetWapmConfigResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelWAPMLockControlResponse;

/**
 * The {@link INigelCommandSender} is the implementation level interface used for sending/receiving
 * Nigel commands.
 */
public interface INigelCommandSender {

    // ----------------------------------------------------------------------------
    // Register Methods
    // ----------------------------------------------------------------------------

    /**
     * This command is sent by the PC to set the PIM link mode in the Nigel device,
     * based on the Link Mode passed as the payload.
     *
     * @param linkMode the link mode to set
     * @return A {@link NigelSetPIMLinkResponse} object containing contextual
     * data relative to the response
     */
    NigelSetPIMLinkResponse setPIMLinkMode(int linkMode) throws TSException;

    /**
     * This function sends Abort PIMLink command to Nigel device
     *
     * @param nigelResponseTimeOutInMillis This is the time out value the caller wants to wait for
     * @return {@link NigelAbortPIMLinkResponse} if no errors otherwise is undefined (may throw Error).
     */
    NigelAbortPIMLinkResponse abortPIMLinkMode(int nigelResponseTimeOutInMillis) throws TSException;

    /**
     * This command is sent by the PC to retrieve the Reader Info Payload
     * from the specified target device
     *
     * @param target Select the target device
     * @return A {@link NigelGetWRIReaderInfoResponse} object containing contextual
     * data relative to the response
     */
    NigelGetWRIReaderInfoResponse getNigelWriReaderInfo(NigelConstants.TARGET target) throws TSException;

    /**
     * This function is used to send commands to the target to start data transfer mode
     * with the given timeout
     *
     * @param timeOut timeout for the operation
     * @return {@link NigelAckResponse} object
     */
    NigelAckResponse startNigelDataXfer(NigelConstants.TARGET target, NigelConstants.SUB_COMMAND subcommand, NigelConstants.EncryptionType encryptionType, int timeOut) throws TSException;

    /**
     * This function is used to send commands to the target to start data transfer mode
     *
     * @param target is the firmware target device for the operation
     * @return {@link NigelAckResponse} if no errors otherwise is undefined (may throw Error).
     */
    NigelAckResponse startNigelDataXfer(NigelConstants.TARGET target, NigelConstants.SUB_COMMAND subcommand, NigelConstants.EncryptionType encryptionType) throws TSException;

    /**
     * Sends a data packet to the target device during a data transfer.
     *
     * @param target is the target device for the operation
     * @return {@link NigelPacketAckResponse} acknowledging the packet
     */
    NigelPacketAckResponse sendDataToLock(NigelConstants.TARGET target, NigelConstants.SUB_COMMAND subcommand, NigelConstants.EncryptionType encryptionType, int sequenceNumber, byte[] data, int length) throws TSException;

    /**
     * Sends a data packet to the target device during a data transfer, with the given timeout.
     *
     * @param target is the target device for the operation
     * @param timeOut timeout for the operation
     * @return {@link NigelPacketAckResponse} acknowledging the packet
     */
    NigelPacketAckResponse sendDataToLock(NigelConstants.TARGET target, NigelConstants.SUB_COMMAND subcommand, NigelConstants.EncryptionType encryptionType, int sequenceNumber, byte[] data, int length, int timeOut) throws TSException;

    /**
     * This command is sent by the PC to read the basic PIB configuration and payload data from Nigel Device.
     *
     * @return {@link NigelGetBasicPIBInfoResponse} with the basic PIB info
     */
    NigelGetBasicPIBInfoResponse getNigelBasicPIBInfo(NigelConstants.TARGET target) throws TSException;

    /**
     * This function gets the HW and FW version
     *
     * @return {@link NigelHwFwInfoResponse} based on the command being sent
     */
    NigelHwFwInfoResponse getNigelHwFwInfoForTarget(NigelConstants.TARGET target) throws TSException;

    /**
     * Command is used to get the FW capability info
     *
     * @return {@link NigelFwCapabilityInfoResponse} based on the command being sent
     */
    NigelFwCapabilityInfoResponse getNigelFwCapabilityInfoForTarget(NigelConstants.TARGET target, NigelConstants.ADDRESS lockId) throws TSException;

    /**
     * This function is used to read Nigel Reader Information
     *
     * @return {@link NigelGetReaderConfigResponse} payload read from device
     */
    NigelGetReaderConfigResponse getNigelReaderConfig(NigelConstants.TARGET target) throws TSException;

    /**
     * This command is used to read basic PIM configuration and payload data from Nigel Device
     *
     * @return {@link NigelGetPIMBasicConfigResponse} based on the provided target
     */
    NigelGetPIMBasicConfigResponse getNigelPIMBasicConfig(NigelConstants.TARGET target) throws TSException;

    /**
     * @return {@link NigelAckResponse} based on the command being sent
     */
    NigelAckResponse updateRS485Address(byte rsAddress) throws TSException;

    /**
     * This command is sent to update basic online data of the device
     * @return {@link NigelAckResponse} based on the command being sent
     */
    NigelAckResponse updateNigelBasicOnlineDataForTarget(NigelConstants.TARGET target, byte[] payload) throws TSException;

    /**
     * used to send Reader Info Payload or Reader Config(non-PIB) payload to PIM/Lock device.
     * @return {@link NigelAckResponse} based on the command being sent
     */
    NigelAckResponse updateNigelReaderInfoPayload(NigelConstants.TARGET target, NigelConstants.ADDRESS lockId ,byte[] payload) throws TSException;

    /**
     * @param  movementTrigger1 : The movement trigger parameter. The higher the value, the more
     * vibration is required to generate a movement trigger.
     * @param factoryReset
     * @return
     */
    NigelWAPMLockControlResponse getNigelWapmLockControl(int movementTrigger1, boolean factoryReset) throws TSException;

    /**
     * This command is sent by the PC to get the specific WAPM from device
     *
     * @param pollAddress [mandatory] RS485 polling address program in the concentrator
     * @return A {@link GetWAPMConfigResponse} object containing contextual
     * data relative to the response
     */
    GetWAPMConfigResponse getWapmConfig(int pollAddress) throws TSException;

    /**
     * Reads the WAPM configuration of one door.
     *
     * @param target   board the door is reached through
     * @param address  RS485 polling address of the WAPM
     * @param wapmType kind of WAPM, which decides how the reply is parsed
     */
    NigelGetWAPMConfigResponse getNigelWapmConfig(NigelConstants.TARGET target, int address, NigelConstants.WAPM_TYPE wapmType) throws TSException;


    /**
     * This command is sent by the PC to update the wapm configuration (non-pib info) to device
     *
     * @param configData   WAPM config data
     * @param pollAddress [mandatory] RS485 polling address program in the concentrator
     * @return A {@link NigelSetWapmConfigResponse} object containing contextual
     * data relative to the response
     */
    NigelSetWapmConfigResponse updateWapmConfigWithPayload(byte[] configData, int pollAddress) throws TSException;

    /**
     * This command is sent by the PC to retrieve the battery value from the device .
     *
     * @param target the target device
     * @param pollAddress RS485 polling address program in the concentrator
     * @return A {@link GetWAPMBatteryValueResponse} object containing battery value.
     */
    GetWAPMBatteryValueResponse getWAPMBatteryValue(NigelConstants.TARGET target, int pollAddress) throws TSException;

    /**
     * This command is sent by the PC to retrieve the Serial Numbers from the device.
     *
     * @param pollAddress [mandatory] RS485 polling address programmed in the concentrator
     * @return A {@link GetAPMSerialNumbersResponse} object containing serial numbers
     * of Handle, Rose and Chassis serial numbers
     */
    GetAPMSerialNumbersResponse getAPMSerialNumbers(int pollAddress) throws TSException;

    /**
     * This command is sent by the PC to retrieve the Partner Id from the device.
     *
     * @param target the target device
     * @param pollAddress [mandatory] RS485 polling address programmed in the concentrator
     * @return A {@link GetAPMPartnerIdResponse} object containing the partner id
     */
    GetAPMPartnerIdResponse getAPMPartnerId(NigelConstants.TARGET target, int pollAddress) throws TSException;

    /**
     * This command is sent by the PC to retrieve the APM Reader Info from the device.
     *
     * @param target the target device
     * @param pollAddress [mandatory] RS485 polling address programmed in the concentrator
     * @return A {@link GetAPMReaderConfigResponse} object containing the reader info
     */

    GetAPMReaderConfigResponse getAPMReaderInfo(NigelConstants.TARGET target,int pollAddress) throws TSException;

    // -----------------------------------------------------------------------------------------

    /**
     * This command set the Nigel states to normal after firmware upgrade is done successfully and
     * bootloaders on Respective Nigel PIM/lock state machines are invoked
     *
     * @return A {@link NigelAckResponse} object containing contextual
     * data relative to the response
     */
    NigelAckResponse nigelExecuteCodeSegmentForTarget(NigelConstants.TARGET target, NigelConstants.FIRMWARE_TYPE firmwareType) throws TSException;

    /**
     * This command is sent by the PC to end the data xfer message sequence
     *
     * @param target is the firmware target device for the operation
     * @return {@link NigelAckResponse} if no errors otherwise is undefined (may throw Error).
     */
    NigelAckResponse sendEndData(NigelConstants.TARGET target, NigelConstants.SUB_COMMAND subcommand) throws TSException;

    /**
     * This command is sent by the PC to get basic information required for Flash Upgrade
     * from an offline device like Version number, security, Flash Page size
     *
     * @param target              is the firmware target device for the operation
     * @return {@link NigelGetBasicOfflineInfoResponse} if no errors otherwise is undefined (may throw Error).
     */
    NigelGetBasicOfflineInfoResponse getNigelBasicOfflineInfo(NigelConstants.TARGET target) throws TSException;

    /**
     * This command is sent by the PC to send the authentication hash to the target.
     *
     * @param address is the target address to send data to
     * @param data    computed from the result of the getNigelAuthenticationChallenge command.
     * @param target  is the firmware target device for the operation
     * @return {@link NigelAckResponse} if no errors otherwise is undefined (may throw Error).
     */
    NigelAckResponse sendNigelAuthHash(NigelConstants.TARGET target, NigelConstants.ADDRESS address, String data) throws TSException;

    /**
     * Gets the authentication result!
     *
     * @param addressId        target address id
     * @param targetToAuth     is the firmware target device for the operation
     * @param seedEncryptedKey the encrypted seed used to decrypt the challenge
     * @return {@link NigelAuthenticationResultResponse} if no errors otherwise is undefined (may throw Error).
     */
    NigelAuthenticationResultResponse getNigelAuthenticationResult(NigelConstants.TARGET targetToAuth, NigelConstants.ADDRESS addressId, String seedEncryptedKey) throws TSException;

    /**
     * Gets the authentication challenge!
     *
     * @param target is the firmware target device for the operation
     * @return {@link NigelAuthenticationChallengeResponse} if no errors otherwise is undefined (may throw Error).
     */
    NigelAuthenticationChallengeResponse getNigelAuthenticationChallenge(NigelConstants.TARGET target, NigelConstants.ADDRESS address) throws TSException;

    /**
     * This method clears the cache on Nigel Lock device
     *
     * @param addressId is the lock id that the CmdSender will use for sending
     * @param targetMcu the target id which will be used to proxy commands
     * @return  {@link NigelAckResponse}
     */
    NigelAckResponse sendNigelClearCacheCmd(NigelConstants.TARGET targetMcu, NigelConstants.ADDRESS addressId) throws TSException;

    /**
     * This method performs factory Reset on Nigel Lock device
     *
     * @param addressId           is the lock id that the CmdSender will use for sending
     * @param targetMcu           the target id which will be used to proxy commands
     * @param factory_reset_level the factory reset level
     * @return  {@link NigelAckResponse}
     */
    NigelAckResponse sendNigelFactoryDefaultReset(NigelConstants.TARGET targetMcu, NigelConstants.ADDRESS addressId, NigelFactoryDefaultResetRequest.FDR_LEVEL factory_reset_level) throws TSException;

    /**
     * gets the rf key status from pim
     *
     * @param target is the firmware target device for the operation
     * @return {@link NigelFipsRFKeyAckResponse} if no errors otherwise is undefined (may throw Error).
     */
    NigelFipsRFKeyAckResponse getRfKeyStatus(NigelConstants.TARGET target) throws TSException;

    /**
     * sends the rf key for the fips pim
     *
     * @param target is the firmware target device for the operation
     * @param byteArrayToSend byte array of the encrypted key generated from fips key.
     * @return {@link NigelFipsRFKeyAckResponse} if no errors otherwise is undefined (may throw Error).
     */
    NigelFipsRFKeyAckResponse sendRFKey(NigelConstants.TARGET target, byte[] byteArrayToSend) throws TSException;

    /**
     * This function is used to get Door Name from TigerShark. It may not contain friendly name
     *
     * @param target Target on which the File info is required
     * @return The {@link NigelGetDoorNameResponse} Object
     */
    NigelGetDoorNameResponse getNigelDoorNameForTarget(NigelConstants.TARGET target) throws TSException;

    /**
     * This function is used to get Locale info(language and calendar) from TigerShark.
     *
     * @param target Target on which the File info is required
     * @return The {@link NigelLocaleInfoResponse} Object
     */
    NigelLocaleInfoResponse getNigelLocaleInfoForTarget(NigelConstants.TARGET target) throws TSException;

    /**
     * This function is used to set Nigel Friendly Door Name on the lock device
     *
     * @param friendlyDoorName to be set on lock device
     * @return The {@link NigelAckResponse} Object
     */
    NigelAckResponse setNigelFriendlyDoorNameForTarget(NigelConstants.TARGET target,
                                                       String friendlyDoorName) throws TSException;

    /**
     * This command erases the RF key on the target
     *
     * @param target
     * @return
     */
    NigelEraseRFKeyResponse eraseRFKey(NigelConstants.TARGET target) throws TSException;

    /**
     * This function retrieves the friendly door name from the target.
     *
     * @param target is the firmware target device for the operation
     * @return {@link NigelGetFriendlyDoorNameResponse} if no errors otherwise is undefined (may throw Error).
     */
    NigelGetFriendlyDoorNameResponse getNigelFriendlyDoorNameForTarget(NigelConstants.TARGET target) throws TSException;

    /**
     * This command is sent by the PC to exit out of programming mode
     *
     * @return {@link NigelAckResponse} if no errors otherwise is undefined (may throw Error)
     */
    NigelAckResponse exitProgrammingMode(NigelConstants.TARGET target, NigelConstants.ADDRESS address) throws TSException;

    /**
     * This command is sent by the PC to exit out of programming mode
     *
     * @return {@link NigelAckResponse} if no errors otherwise is undefined (may throw Error)
     */
    NigelAckResponse exitProgrammingMode(NigelConstants.TARGET target, NigelConstants.ADDRESS address, int timeOut) throws TSException;

    /**
     * Sets the flash state in PIM/Main board during Flash upgrade.
     *
     * @param timeOut the amount of time allowed for the operation
     * @return {@link NigelAckResponse} if no errors otherwise is undefined (may throw Error)
     */
    NigelAckResponse getNigelFlashStateForTarget(NigelConstants.TARGET target,int timeOut) throws TSException;
    /**
     * This function is used to start PIM polling
     *
     * @return {@link NigelGetPIMStartPollingResponse} if no errors otherwise is undefined (may throw Error)
     */
    NigelGetPIMStartPollingResponse getNigelPimStartPolling() throws TSException;
    /**
     * This function is used to start WAPM polling
     *
     * @param pollAddress RS485 polling address program in the concentrator
     * @return {@link NigelGetWAPMStartPollingResponse} if no errors otherwise is undefined (may throw Error)
     */
    NigelGetWAPMStartPollingResponse getNigelWapmStartPolling(int pollAddress) throws TSException;

    /*
        This function is used to retrieve basic online data from PIM/Lock
        @param target is the firmware target device for the operation
        @return {@link NigelGetBasicOnlineLockConfigResponse} if no errors otherwise is undefined (may throw Error)
     */
    NigelGetBasicOnlineLockConfigResponse getNigelBasicOnlineLockConfig(NigelConstants.TARGET target) throws TSException;

    /*
      This function is used to get time from lock
      @param targetNigel is the firmware target device for the operation
      @return {@link NigelGetTimeResponse} if no errors otherwise is undefined (may throw Error)

     */
    NigelGetTimeResponse getNigelTime(NigelConstants.TARGET targetNigel) throws TSException;

    /*
      This function is used to set time on lock
      @param target is the firmware target device for the operation
      @param time is long time to be set
      @return {@link NigelAckResponse} if no errors otherwise is undefined (may throw Error)
     */
    NigelAckResponse setNigelTime(NigelConstants.TARGET target, long time) throws TSException;

    /*
    This function is used to get battery level
    @param target is the firmware target device for the operation
    @return {@link NigelGetBatteryLevelsResponse} if no errors otherwise is undefined (may throw Error)
     */
    NigelGetBatteryLevelsResponse getNigelBatteryLevels(NigelConstants.TARGET target) throws TSException;

    /**
     * This function is used to get the full firmware version of the device
     * @param target is the firmware target device for the operation
     * @param addressID is the address of the device
     * @param timeOut the amount of time allowed for the operation
     * @return {@link NigelGetFullFWVersionResponse} if no errors otherwise is undefined (may throw Error)
     */
    NigelGetFullFWVersionResponse getNigelFullFwVersion(NigelConstants.TARGET target, int addressID,int timeOut) throws TSException;

    /**
     * This function is used to set the co220 configuration
     * @param target is firmware target device for the operation
     * @param configInfo Bit-wise configuration information for co220
     * @return The {@link NigelCommandResponse} Object
     */
    NigelCommandResponse setCO220ConfigurationInfo(NigelConstants.TARGET target, NigelConstants.ADDRESS address, int configInfo) throws TSException;

    /**
     * This function is used to collect diagnostics from lock
     * @param target is the firmware target device for the operation
     * @param blockId is the block to read
     * @return diagnostics response {@link NigelGetDiagnosticDataFromLockResponse}
     */
    NigelGetDiagnosticDataFromLockResponse getNigelDiagnosticDataFromLock(NigelConstants.TARGET target, NigelConstants.ADDRESS lockId, int blockId) throws TSException;

    /**
     * This function is used to get audits collected from lock through blocks
     * @param target is the target device like pim/lock
     * @param blockId Block number
     * @return audit collection response {@link NigelGetAuditsFromLockResponse}
     */
    NigelGetAuditsFromLockResponse getNigelAuditsFromLock(NigelConstants.TARGET target, final int blockId) throws TSException;

    /**
     * This function is used to get basic offline info from a CT5000 lock
     * @param target is the target device like pim/lock
     * @return offline info response {@link NigelGetCT5000BasicOfflineInfoResponse}
     */
    NigelGetCT5000BasicOfflineInfoResponse getNigelCT5000BasicOfflineInfo(NigelConstants.TARGET target) throws TSException;

    /**
     * This function is used to get basic diagnostic info from pim
     * @param target is the target device like pim
     * @return pim diagnostics info response {@link NigelGetPIMDiagnosticInfoResponse}
     */
    NigelGetPIMDiagnosticInfoResponse getNigelPIMDiagnosticInfo(NigelConstants.TARGET target) throws TSException;

    /**
     * This function is used to get basic diagnostic info from lock
     * @param target is the target device like pim/lock
     * @return diagnostics info response {@link NigelGetDiagnosticInfoResponse}
     */
    NigelGetDiagnosticInfoResponse getNigelDiagnosticsInfo(NigelConstants.TARGET target) throws TSException;

    /**
     * This function is used to get the full PIM configuration from the target
     * @param target is the target device for the operation
     * @return {@link NigelGetPIMFullConfigResponse} if no errors otherwise is undefined
     */
    NigelGetPIMFullConfigResponse getNigelPIMFullConfigForTarget(NigelConstants.TARGET target) throws TSException;

}
