/*
 * Collects a Nigel lock's audit records and passes them to the inherited saveAuditData together
 * with the lock's current time. getAuditFromDevice wraps retrieveAudits2. retrieveAudits2 opens a
 * collect-audit data transfer, reads the block limits from the offline info, pulls numbered blocks
 * into a byte buffer, ends the transfer, reads the lock time and then saves. The progress fields
 * are kept on the instance, and retrieveAudits2 does not reset them, so a second call on the same
 * object continues from the block where the previous one stopped.
 */
package com.telmetia.tigershark.model.service.nigel;

import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.DeviceDateInfo;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.TSException.ErrorCode;
import com.telmetia.tigershark.model.service.TSException.TSExceptionCode;
import com.telmetia.tigershark.model.service.nigel.commands.NigelCommandResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelConstants;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetAuditsFromLockResponse;
import com.telmetia.tigershark.model.service.services.AuditRetrievalServiceBase;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;

import java.io.ByteArrayOutputStream;

import unnamed.DeviceController2;
import unnamed.DeviceType;
import unnamed.FeatureValue;
import unnamed.Logger2;
import unnamed.PimUtils;
import unnamed.RecordSource;

/**
 * The {@link NigelAuditRetrievalService} retrieves audit records from Nigel devices
 */
public class NigelAuditRetrievalService extends AuditRetrievalServiceBase {

    public final NigelDeviceController deviceController;
    public final INigelCommandSender commandSender;

    /**
     * Block numbers start at 1. After the loop, this is one past the last block that was stored,
     * and the audit offset is computed from it.
     */
    public int currentBlockId = 1;
    public ByteArrayOutputStream auditBuffer = null;
    /**
     * This stays 0 unless the offline info reports PROP_LOCK_MAX_AUDIT_BLOCK. With 0 the block
     * loop never runs, auditBuffer stays null, and the result is CONNECTION_INVALID_RESPONSE.
     */
    public int maxAuditBlocks = 0;
    public int maxAuditBlockSize = 0;
    public boolean blockEmpty;
    public NigelGetAuditsFromLockResponse auditResponse = null;
    public boolean blockReceived = false;

    public final NigelAuthenticateManager authenticateManager = new NigelAuthenticateManager();

    /**
     * Constructor
     *
     * @param deviceController concrete {@link NigelDeviceController}.
     */
    public NigelAuditRetrievalService(final DeviceController2 deviceController) {
        super();

        // A controller of any other type fails here with a ClassCastException.
        this.deviceController = (NigelDeviceController) deviceController;
        this.commandSender = this.deviceController.getCommandSender();
    }

    public final ErrorCode retrieveAudits2() throws TSException {

        ErrorCode errorCode = ErrorCode.GENERAL_ERROR;
        NigelDeviceInfo deviceInfo = deviceController.getDeviceInfo();
        final NigelConstants.TARGET target = deviceInfo.getDeviceTarget();
        DeviceType deviceType = DeviceType.TYPE_NIGEL_CM;
        final FeatureValue auditTypeFeature = deviceInfo.featureForKey("AUDIT_TYPE");
        // A CM record is 6 bytes and a CL record is 9 bytes. Without an AUDIT_TYPE feature, the CM
        // type and 6-byte records are used.
        int auditRecordSize = 6;
        if (auditTypeFeature != null) {
            final DeviceType auditType = DeviceType.fromInt(PimUtils.parseIntSafe(auditTypeFeature.value));
            if (DeviceType.TYPE_NIGEL_CM == auditType || DeviceType.TYPE_NIGEL_CL == auditType) {
                deviceType = auditType;
                if (DeviceType.TYPE_NIGEL_CL == auditType) {
                    auditRecordSize = 9;
                }
            } else {
                Logger2.info("getAuditFromDevice. incorrect Audit Type provided - %s", auditType);
                // Any type other than CM or CL returns before a single command has been sent to
                // the lock.
                return ErrorCode.CONNECTION_NOT_TRUSTABLE_DATA;
            }
        }

        //start the audit collection transfer, retrying on failure, then read the offline info
        NigelCommandResponse response = null;
        // The transfer start is tried up to 10 times, and only its error replies are retried; an
        // exception propagates to getAuditFromDevice. If every attempt fails, response stays null
        // and both limits stay 0.
        for (int i = 0; i < 10; i++) {
            NigelCommandResponse xferResponse = commandSender.startNigelDataXfer(target, NigelConstants.SUB_COMMAND.CMD_COLLECT_AUDIT, NigelConstants.EncryptionType.NONE);
            if (xferResponse != null && !xferResponse.hasErrors()) {

                FeatureValue feature = deviceInfo.featureForKey("CT5000_LOCK_FEATURE");
                if (feature != null && feature.isEnabled()) {
                    response = commandSender.getNigelCT5000BasicOfflineInfo(target);
                } else {
                    response = commandSender.getNigelBasicOfflineInfo(target);
                }
                break;
            }
        }

        if (response != null) {
            DevicePropertiesManager propManager = response.getDevicePropertiesManager();
            BoundedValue maxBlocks = propManager.getProperty("PROP_LOCK_MAX_AUDIT_BLOCK");
            if (maxBlocks != null) {
                // The mask reads the value as an unsigned 16-bit number, so a stored -1 becomes
                // 65535.
                maxAuditBlocks = maxBlocks.getValue(0).intValue() & 0xFFFF;
                maxAuditBlockSize = propManager.getProperty("PROP_LOCK_MAX_AUDIT_BLOCK_SIZE").getValue(0).intValue()& 0xFFFF;
            }
        }
        Logger2.info("getAuditFromDevice. getting audits for Type: %s, MaxAuditBlocks = %s, MaxAuditBlockSize = %s", deviceType, maxAuditBlocks, maxAuditBlockSize);

        // number of leading bytes checked to detect an empty block
        int blocksValidSize = (0 != auditRecordSize % 6) ? 18 : 12;

        while (currentBlockId <= maxAuditBlocks) {

            blockReceived = false;
            for (int i = 0; i < 10; i++) {
                try {
                    // When this throws, auditResponse keeps the reply from the previous block. The
                    // block-id check below then rejects that stale reply instead of storing it
                    // twice.
                    auditResponse = commandSender.getNigelAuditsFromLock(target, currentBlockId);
                } catch (TSException e) {
                    Logger2.error(e);
                }

                if (auditResponse != null && !auditResponse.hasErrors() && auditResponse.getBlockId() == currentBlockId) {
                        blockReceived = true;
                        break;
                }
            }

            // When a block still fails after 10 tries, collection stops, but the blocks already
            // stored are still saved.
            if (!blockReceived) {
                break;
            }
            if (auditBuffer == null) {
                // The buffer is created only after the first block arrives, so a null buffer later
                // means no block was received.
                auditBuffer = new ByteArrayOutputStream(90384);
            }

            byte[] auditData = auditResponse.getBlockData();

            // The check length spans two records: 9 % 6 = 3 gives 18 bytes for CL, and 6 % 6 = 0
            // gives 12 bytes for CM. A block shorter than this is stored without the check.
            if (auditData.length >= blocksValidSize) {
                blockEmpty = true;
                //Here we are checking if the leading bytes of auditData are all 0
                for (int i = 0; i < blocksValidSize; i++) {
                    if (auditData[i] != 0) {
                        blockEmpty = false;
                        Logger2.info("getAuditFromDevice. all audits of block %s collected successfully", currentBlockId);
                        break;
                    }
                }

                //Now if these bytes are all 0's, the block holds no audits and collection stops here
                if (blockEmpty)
                    break;
            }

            // Only blocks that pass the empty check are appended, and only those advance
            // currentBlockId.
            auditBuffer.write(auditData, 0, auditData.length);
            currentBlockId++;

        }

        //Send end data xfer
        for (int i = 0; i < 10; i++) {
            // Ending the transfer is tried up to 10 times, but its result is not checked
            // afterwards, and the next call overwrites response.
            response = commandSender.sendEndData(target, NigelConstants.SUB_COMMAND.CMD_COLLECT_AUDIT);
            if (response != null && !response.hasErrors()) {
                break;
            }
        }

        // The lock time is read after the transfer has been closed. saveAuditData receives it as
        // the device date.
        response = commandSender.getNigelTime(target);
        DeviceDateInfo getDeviceTime = null;
        if (response != null) {
            BoundedValue propertyLockTimeDate = response.getDevicePropertiesManager().getProperty("PROP_LOCK_TIME_DATE");
            getDeviceTime = propertyLockTimeDate.getValue(null);
        }

        boolean auditResult = false;
        if (getDeviceTime == null || auditBuffer == null) {
            errorCode = ErrorCode.CONNECTION_INVALID_RESPONSE;
        } else {

            // The multiplication runs before the integer division. For example, with 3 blocks
            // stored (currentBlockId 4), a block size of 540 and 6-byte records: 3 * 540 / 6 =
            // 270.
            final int auditOffset = (currentBlockId - 1) * maxAuditBlockSize / auditRecordSize;
            final byte[] audits = auditBuffer.toByteArray();
            auditResult = saveAuditData(new RecordSource(deviceType, audits, auditOffset), getDeviceTime.getDeviceDate(), deviceInfo);

        }

        // NO_ERROR is returned only when saveAuditData succeeds. A false save result returns
        // GENERAL_ERROR, while a missing time or buffer returns CONNECTION_INVALID_RESPONSE.
        return auditResult ? ErrorCode.NO_ERROR : errorCode;

    }

    @Override
    public void authenticateDevice() throws TSException {

        final NigelDeviceInfo deviceInfo = deviceController.getDeviceInfo();
        final NigelConstants.TARGET target = deviceInfo.getDeviceTarget();
        final NigelConstants.ADDRESS addr = deviceInfo.getAddress();
        // Authentication runs through the shared manager, using the device's own target and
        // address.
        authenticateManager.authenticateDevice(target, addr, commandSender);

    }

    @Override
    public TSExceptionCode getAuditFromDevice() {

        TSExceptionCode errorCode;
        Logger2.info("Started Nigel retrieving date and audit from device");
        try {
            errorCode = retrieveAudits2();
        } catch (TSException e) {
            Logger2.warn("Exception on Nigel audit retrieval: " + e);
            // Only a TSException becomes a returned code. Any other exception propagates, although
            // the finally block still runs first.
            errorCode = e.getCode();
        } finally {

            NigelDeviceInfo deviceInfo = deviceController.getDeviceInfo();
            final NigelConstants.TARGET target = deviceInfo.getDeviceTarget();
            final NigelConstants.ADDRESS addr = deviceInfo.getAddress();
            try {
                // Programming mode is exited after every outcome. A failure here is only logged
                // and does not change the returned code.
                commandSender.exitProgrammingMode(target, addr);
            } catch (TSException e) {
                Logger2.warn("Exception on Nigel exit programming mode: " + e);
            }

        }

        Logger2.info("Nigel audit data retrieved %s successfully", ErrorCode.NO_ERROR == errorCode ? "" : "NOT");
        return errorCode;

    }

}
