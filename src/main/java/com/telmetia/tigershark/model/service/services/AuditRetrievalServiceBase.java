/*
 * Retrieves audit data from a device and stores audit records as files in the app directory.
 * Subclasses supply authenticateDevice and getAuditFromDevice, and retrieveAudits runs them in
 * that order and reports once through the completion callback. saveAuditData picks the output from
 * the source file name. A .dpf source is written byte for byte as a .gaf file. Any other source
 * goes through BaseFormatter2 into up to two files, one in Locknetics format and one CSV, chosen
 * by device type and model.
 */
package com.telmetia.tigershark.model.service.services;

import android.text.TextUtils;

import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.functional.devicemanager.RetrieveAuditDataState;
import com.telmetia.tigershark.model.service.DeviceInfo;
import com.telmetia.tigershark.model.service.TSException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

import unnamed.AppFiles;
import unnamed.BaseFormatter2;
import unnamed.DeviceType;
import unnamed.Logger2;
import unnamed.RecordSource;

public abstract class AuditRetrievalServiceBase implements IAuditRetrievalService {
    @Override
    public String getServiceName() {
        return "AUDIT_RETRIEVAL_SERVICE";
    }

    @Override
    public Class<? extends DeviceManagerStateBase> getStateClass() {
        return RetrieveAuditDataState.class;
    }

    public abstract void authenticateDevice() throws TSException;

    /**
     * Reports some outcomes as a returned code instead of throwing; retrieveAudits turns only
     * CONNECTION_TIMEOUT into an error.
     */
    public abstract TSException.TSExceptionCode getAuditFromDevice() throws TSException;

    /**
     * Returns true only when the files this branch needs were written. It returns false for a .dpf
     * source with null or empty data, or when a needed save fails.
     */
    public boolean saveAuditData(RecordSource recordSource, long currentTime, DeviceInfo deviceInfo) {
        boolean result = false;
        Logger2.debug("Door file name: %s", recordSource.fileName);
        // The match ignores case under Locale.US, so DOOR1.DPF takes this branch, while a null
        // name falls to the formatter branch.
        if (recordSource.fileName != null && recordSource.fileName.toLowerCase(Locale.US).endsWith(".dpf")) {
            StringBuilder builder = new StringBuilder();
            // Only the last path component is kept, so /x/DOOR1.DPF becomes DOOR1.DPF and then
            // DOOR1.gaf after the extension swap.
            String gafFileName = new File(recordSource.fileName).getName();
            int lastDotIndex = new File(recordSource.fileName).getName().lastIndexOf(".");
            if (lastDotIndex != -1) {
                gafFileName = gafFileName.substring(0, lastDotIndex);
            }

            gafFileName += ".gaf";
            builder.append(gafFileName);
            File gafFile = new File(AppFiles.getDirectory(), builder.toString());

            // With null or empty data nothing is written, any existing .gaf file is left in place,
            // and result stays false.
            if (recordSource.data != null && recordSource.data.length != 0) {
                if (gafFile.exists()) {
                    gafFile.delete();
                }

                try (FileOutputStream fos = new FileOutputStream(gafFile);
                     final OutputStream output = new BufferedOutputStream(fos);) {
                    output.write(recordSource.data);
                    result = true;
                } catch (IOException e) {
                    Logger2.error("Exception during file[%s] write: [%s] ", gafFile, e);
                }
            }
        } else {
            String door3Ext;

            // A null or empty source name falls back to RAWAUDIT.A99, which yields the name
            // RAWAUDIT and the extension .A99.
            if (TextUtils.isEmpty(recordSource.fileName)) {
                door3Ext = "RAWAUDIT.A99";
            } else {
                door3Ext = recordSource.fileName;
            }

            String door3FileName = null;
            door3Ext = new File(door3Ext).getName();
            int lastDotIndex = new File(door3Ext).getName().lastIndexOf(".");
            String doorName = null;

            String doorExt;
            // doorExt keeps its leading dot, as in .A99. A name with no dot, or whose only dot is
            // at index 0, gives null.
            if (lastDotIndex > 0) {
                doorExt = door3Ext.substring(lastDotIndex, door3Ext.length());
            } else {
                doorExt = null;
            }

            doorName = new File(door3Ext).getName();
            lastDotIndex = new File(door3Ext).getName().lastIndexOf(".");
            // Unlike the extension test above, a dot at index 0 still strips here, which leaves an
            // empty name.
            if (lastDotIndex != -1) {
                doorName = doorName.substring(0, lastDotIndex);
            }

            Logger2.debug(String.format("Door file extension=%s, name=%s", doorExt, doorName));
            DeviceType recordSourceType = recordSource.deviceType;
            DeviceType uidDeviceType = DeviceType.TYPE_UID;
            // Types ordered before TYPE_UID, TYPE_UID in Locknetics format, and TYPE_NIGEL_CM get
            // a Locknetics file. Their extension loses its dot and first character in favour of A,
            // so .A99 becomes A99 and .X12 becomes A12.
            if (uidDeviceType.ordinal() > recordSourceType.ordinal() || uidDeviceType == recordSourceType && recordSource.isLockneticsFormat() || DeviceType.TYPE_NIGEL_CM == recordSourceType) {
                doorExt = "A" + doorExt.substring(2, doorExt.length());
                door3FileName = doorName + "." + doorExt;
            }

            String chainFormat;
            String chainExt;
            // This reads doorExt after the rewrite above. For the K case, a rewritten A99 gives
            // K99 and an unrewritten .A99 gives KA99; for RESHALL and NIGEL_CL, A99 gives F9 and
            // .A99 gives F99.
            if (DeviceType.TYPE_RESHALL == recordSourceType || DeviceType.TYPE_NIGEL_CL == recordSourceType) {
                chainFormat = "F";
                chainExt = chainFormat + doorExt.substring(2, doorExt.length());
            } else {
                chainFormat = "K";
                chainExt = chainFormat + doorExt.substring(1, doorExt.length());
            }

            // From here on chainExt holds the full CSV file name, such as RAWAUDIT.K99.
            chainExt = doorName + "." + chainExt;

            boolean door3Result = false;
            // This is set only for the types matched above; otherwise door3Result stays false.
            if (door3FileName != null) {
                File door3File = new File(AppFiles.getDirectory(), door3FileName);
                door3Result = BaseFormatter2.getFormatter(BaseFormatter2.FormatType.TYPE_LOCKNETICS).save(recordSource, currentTime, door3File.toString());

                Logger2.debug(String.format("Saved audit of type [%s] to file [%s] %s successfully", BaseFormatter2.FormatType.TYPE_LOCKNETICS, door3File.toString(), door3Result ? "" : "NOT"));
            }

            // The CSV save runs after a successful Locknetics save, or for AD250 and CO250 devices
            // in any case. Otherwise the false Locknetics outcome is returned.
            boolean chainResult = door3Result;
            if (door3Result || deviceInfo != null && (deviceInfo.isAD250Device() || deviceInfo.isCO250Device())) {
                File  chainFile = new File(AppFiles.getDirectory(), chainExt);
                chainResult = BaseFormatter2.getFormatter(BaseFormatter2.FormatType.TYPE_CSV).save(recordSource, currentTime, chainFile.toString());

                Logger2.debug(String.format("Saved audit of type [%s] to file [%s] %s successfully", BaseFormatter2.FormatType.TYPE_CSV, chainFile.toString(), chainResult ? "" : "NOT"));
            }

            result = chainResult;
        }

        return result;
    }

    @Override
    public final void retrieveAudits(ServiceCompletionCallback callback) {
        // Starts as the authentication error, so the debug log shows that code when
        // authenticateDevice throws.
        TSException.TSExceptionCode tscExceptionCode = TSException.ErrorCode.CONNECTION_AUTHENTICATION_ERROR;
        TSException error = null;
        try {
            authenticateDevice();
            // This runs only after authentication succeeds. Returned codes other than
            // CONNECTION_TIMEOUT are logged but reach the callback with a null error.
            tscExceptionCode = getAuditFromDevice();
            if (tscExceptionCode == TSException.ErrorCode.CONNECTION_TIMEOUT) {
                error = TSException.timeoutError();
            }
        } catch (TSException e) {
            error = e;
            Logger2.debug("retrieveAudits %s", error.getMessage());
        }

        Logger2.debug("AUDIT ERROR CODE " + tscExceptionCode);
        // When non-null, the callback is invoked once on the calling thread after both steps.
        if (callback != null) {
            callback.onComplete(this, error);
        } else {
            Logger2.error("Callback is null, can't notify");
        }
    }
}
