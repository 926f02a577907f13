/*
 * Runs a firmware update or lock class change as a chain of asynchronous steps. updateFirmware
 * stores the callbacks and package and authenticates, startUpdate picks the branch, and
 * extractSupportedFirmwareFilesFromPackage picks the images; its result and the user's answers go
 * to handler objects holding this service. The confirmation methods and startFirmwareUpdate report
 * through a FirmwareOperationCallback, and startFirmwareUpdate's worker thread runs sendImage for
 * each image. Later steps read the per-update fields that updateFirmware sets, so it must start
 * each run. Package browsing, class listing, the battery check and the CO200 reads need only the
 * constructor's state.
 */
package com.telmetia.tigershark.model.service.nigel;

import android.content.Context;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.functional.devicemanager.UpdateFirmwareState;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.DeviceInfo;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.commands.NigelCommandResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelConstants;
import com.telmetia.tigershark.model.service.services.DeviceServiceBase;
import com.telmetia.tigershark.model.service.services.IUpdateFirmwareService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.AnalyticsLogger2;
import unnamed.AppFiles;
import unnamed.AppHolder;
import unnamed.DeviceController2;
import unnamed.FfpFileFilter;
import unnamed.FileChunkReader;
import unnamed.FirmwareFileHeader;
import unnamed.FirmwareIntegrityChecker;
import unnamed.FirmwareStatus;
import unnamed.FirmwareUpdateFile;
import unnamed.Logger2;
import unnamed.ModelInfo;
import unnamed.ModelKind;
import unnamed.Pair;
import unnamed.ResourceUtil;
import unnamed.ServiceCallbackWrapper;

/**
 * Carries a firmware package (.ffp, see FirmwareIntegrityChecker) to a Nigel lock or device. After
 * authenticating it picks the images of the package that fit the device (asking the user for the
 * reader type or the lock class when it must), asks for confirmation, then sends each image with
 * the data-transfer commands: start data transfer, numbered data packets, end of data, and
 * execute code segment so the board runs the new application. Every step reports through the
 * service callbacks; user answers come back through the event callbacks of this package.
 */
public class NigelUpdateFirmwareService implements IUpdateFirmwareService {

    /**
     * Result of a multi-step operation, where a null error means success. startFirmwareUpdate
     * calls it from its worker thread; checkFirmwareVersion calls it on whichever thread delivers
     * the user's answer.
     */
    public interface FirmwareOperationCallback {
        void onOperationCompleted(TSException error);
    }

    /**
     * Either header may be null. error is set when reading the package failed, when no usable
     * image was found, or when a chosen image fails its CRC, and the headers found are passed
     * along with it.
     */
    public interface ServiceFirmwareInfoCallback {
        void onFirmwareExtracted(FirmwareFileHeader mainFirmware, FirmwareFileHeader readerFirmware, TSException error);
    }

    public final Context context;
    public final NigelDeviceController deviceController;
    public final NigelDeviceInfo nigelDeviceInfo;
    public final INigelCommandSender commandSender;
    public final AnalyticsLogger2 analytics;

    /**
     * Per-update state, replaced by each updateFirmware call. callback ends the whole service,
     * either with an error or with null when the user declines.
     */
    public ServiceCompletionCallback callback;
    public ServiceProgressCallback progressCallback;
    public ServiceEventHandler eventHandler;
    public FirmwareUpdateFile updatePackage;
    public boolean isChangeLockClass;
    public boolean updateRequested;
    /**
     * Volatile because stopSendingFirmwareData sets it from another thread while the
     * firmware-update thread polls it before each packet.
     */
    public volatile boolean stopRequested;
    /**
     * Taken when updateFirmware starts and handed to FirmwareVersionCompletionCallback for a class
     * change.
     */
    public long startTime;

    /** The images being sent, and the one the user chose for a class change. */
    public FirmwareFileHeader mainFirmware;
    public FirmwareFileHeader readerFirmware;
    public FirmwareFileHeader selectedHeader;
    /** Completion of the pending class change or PIM update. */
    public FirmwareOperationCallback operationCallback;

    /**
     * N/A marks an unknown value: setProperty skips it, and track treats a failure reason of N/A
     * as success. The previous versions are read from the device properties when an update starts;
     * the new versions and analyticsAction are used by saveFirmwareVersions and
     * trackFirmwareUpdate.
     */
    public String previousVersion = "N/A";
    public String previousSecondaryVersion = "N/A";
    public String newVersion = "N/A";
    public String newSecondaryVersion = "N/A";
    public String analyticsAction = "N/A";

    public NigelUpdateFirmwareService(DeviceController2 controller) {
        this.context = AppHolder.getInstance().getTigershark().getApplicationContext();
        this.deviceController = (NigelDeviceController) controller;
        this.nigelDeviceInfo = deviceController.getDeviceInfo();
        this.commandSender = deviceController.getCommandSender();
        this.analytics = new AnalyticsLogger2(context);
    }

    public static String getResString(int resId) {
        return ResourceUtil.getString(resId);
    }

    /**
     * Formats through the application context's getString, so args fill the resource's format
     * placeholders.
     */
    public static String getFormattedResString(int resId, Object... args) {
        return AppHolder.getInstance().getTigershark().getString(resId, args);
    }

    @Override
    public String getServiceName() {
        return "FIRMWARE_UPDATE_SERVICE";
    }

    @Override
    public Class<? extends DeviceManagerStateBase> getStateClass() {
        return UpdateFirmwareState.class;
    }

    /**
     * Runs one command and turns a failed or missing reply into a TSException with the given code.
     */
    public static <T extends NigelCommandResponse> T send(Callable<T> command, TSException.TSExceptionCode code) throws TSException {
        T response;
        try {
            response = command.call();
        } catch (TSException e) {
            // A TSException is rethrown unchanged so its own code survives. Any other failure is
            // wrapped with code, and String.valueOf turns a null message into the text null.
            throw e;
        } catch (Exception e) {
            throw TSException.errorWithDescription(String.valueOf(e.getMessage()), code);
        }
        // A missing reply, or one flagged with errors, fails: the reply's own last error is thrown
        // when it has one, otherwise a generic error with code.
        if (response == null || response.hasErrors()) {
            TSException error = response != null ? response.getLastError() : null;
            throw error != null ? error : TSException.errorWithDescription("No valid reply", code);
        }
        return response;
    }

    @Override
    public void updateFirmware(ModelInfo fwUpdateInfo, boolean isChangeLockClass, ServiceCompletionCallback completionCallback,
                               ServiceProgressCallback progressCallback, ServiceEventHandler eventHandler) {
        this.updatePackage = (FirmwareUpdateFile) fwUpdateInfo;
        this.isChangeLockClass = isChangeLockClass;
        this.callback = completionCallback;
        this.progressCallback = progressCallback;
        this.eventHandler = eventHandler;
        // Cleared so that a stop or class choice left from an earlier run does not affect this
        // one.
        this.stopRequested = false;
        this.selectedHeader = null;
        this.startTime = System.currentTimeMillis();
        // Read before anything is written: the old main version appears in the confirmation
        // message and as the start of the version change in analytics.
        previousVersion = propertyText("PROP_MAIN_FIRMWARE_VERSION");
        previousSecondaryVersion = propertyText("PROP_CRED_FIRMWARE_VERSION");
        Logger2.info("FW UPD: updating %s from %s", nigelDeviceInfo.getModelName(), updatePackage.filePath);
        try {
            // On failure the completion callback gets the error (a non-TSException is wrapped with
            // AUTHENTICATION_FAILED), and startUpdate never runs.
            new NigelAuthenticateManager().authenticateDevice(nigelDeviceInfo.getDeviceTarget(), nigelDeviceInfo.getAddress(), commandSender);
        } catch (Exception e) {
            TSException error = e instanceof TSException ? (TSException) e
                    : TSException.errorWithDescription(String.valueOf(e.getMessage()), TSException.FirmwareUpgradeErrorType.AUTHENTICATION_FAILED);
            callback.onComplete(this, error);
            return;
        }
        updateRequested = true;
        startUpdate();
    }

    /**
     * The update after authentication: a class change first lets the user pick the class from the
     * package; a plain update finds the images for the device and checks their versions.
     */
    public void startUpdate() {
        updateRequested = false;
        if (isChangeLockClass) {
            // Built once and shared by both class-change paths, whether or not the reader question
            // is asked first.
            final FirmwareOperationCallback done = new FirmwareVersionCompletionCallback(this, startTime, nigelDeviceInfo.getModelName());
            // The user picks one class from the package. Any answer that is not a FileDeviceEntry,
            // null included, ends the service without an error.
            eventHandler.onEvent(DeviceServiceBase.ServiceEventType.VALUE_SELECTION, updatePackage.getDisplayName(), answer -> {
                if (!(answer instanceof FirmwareUpdateFile.FileDeviceEntry)) {
                    callback.onComplete(this, null);
                    return;
                }
                FirmwareFileHeader header = ((FirmwareUpdateFile.FileDeviceEntry) answer).device;
                // A lock with no known credential type is asked the reader question first, and the
                // chosen header and completion go to that handler.
                if (nigelDeviceInfo.isLock() && nigelDeviceInfo.getCredentialType() == null) {
                    eventHandler.onEvent(DeviceServiceBase.ServiceEventType.CONFIRMATION, getResString(R.string.fw_ask_mag_reader),
                            new CredentialTypeEventHandler(this, header.name, updatePackage, header, done));
                } else {
                    continueFirmwareUpdate(header.name, updatePackage, header, done);
                }
            });
        } else if (nigelDeviceInfo.isLock() && nigelDeviceInfo.hasExternalCredentialTarget() && nigelDeviceInfo.getCredentialType() == null) {
            eventHandler.onEvent(DeviceServiceBase.ServiceEventType.CONFIRMATION, getResString(R.string.fw_ask_mag_reader),
                    new ReaderTypeSelectedHandler(this, null, new FirmwareVersionCheckCallback(this)));
        } else {
            // Every other case goes straight to image selection, with the version check as the
            // result handler.
            extractSupportedFirmwareFilesFromPackage(new FirmwareVersionCheckCallback(this));
        }
    }

    /**
     * Goes on with a class change to the image header, named name, from the package.
     */
    public void continueFirmwareUpdate(String name, ModelInfo pkg, FirmwareFileHeader header, FirmwareOperationCallback callback) {
        // A non-null selectedHeader makes extraction match the main image by name and model type,
        // not by what the device can be flashed with. operationCallback is kept for the later
        // steps.
        selectedHeader = header;
        operationCallback = callback;
        extractSupportedFirmwareFilesFromPackage(new FirmwareExtractedHandler(this, name, callback, header));
    }

    /**
     * Finds in the package the main image for the device (the chosen one for a class change) and
     * the reader image for its reader. An image with a bad CRC, or none at all, is an error.
     */
    public void extractSupportedFirmwareFilesFromPackage(ServiceFirmwareInfoCallback callback) {
        FirmwareFileHeader main = null;
        FirmwareFileHeader reader = null;
        TSException error = null;
        try {
            // Failures in readHeaders land in the catch and reach callback as the error.
            for (FirmwareFileHeader header : new FirmwareIntegrityChecker().readHeaders(updatePackage.filePath)) {
                if (header.modelType == ModelKind.READER) {
                    // Only the first reader image that the device's reader can take is kept; later
                    // matches are ignored.
                    if (reader == null && nigelDeviceInfo.canReaderBeFlashed(header.headerModelType)) {
                        reader = header;
                    }
                } else if (main == null && (selectedHeader != null
                        ? selectedHeader.name.equals(header.name) && selectedHeader.headerModelType == header.headerModelType
                        : nigelDeviceInfo.isPrimaryCanBeFlashedWithHeaderModelType(header.headerModelType))) {
                    // The first non-reader image that fits wins. For a class change it must equal
                    // the chosen header's name and model type; otherwise it must be any model type
                    // the primary board can be flashed with. A package with two flashable main
                    // images therefore yields the first.
                    main = header;
                }
            }
            // A package with only a reader image, or only a main one, passes. The CRC check covers
            // just the images that were chosen.
            if (main == null && reader == null) {
                error = TSException.errorWithDescription(getResString(R.string.UPDATE_ERROR_FW_FILE_NOT_FOUND_IN_PACKAGE),
                        TSException.FirmwareUpgradeErrorType.FW_FILE_WAS_NOT_FOUND_IN_PACKAGE);
            } else if ((main != null && !main.checksumValid) || (reader != null && !reader.checksumValid)) {
                error = TSException.errorWithDescription("CRC error in " + updatePackage.getFileName(),
                        TSException.FirmwareUpgradeErrorType.EMPTY_FIRMWARE_FILE_INCORRECT_CRC);
            }
        } catch (TSException e) {
            error = e;
        }
        // Reached both after success and after a TSException, so callback hears once in either
        // case.
        callback.onFirmwareExtracted(main, reader, error);
    }

    /**
     * Asks the user to confirm writing the package, naming the lock's version and the package's;
     * yes passes the check to callback, anything else ends the service without an error.
     */
    public void checkFirmwareVersion(FirmwareFileHeader main, FirmwareFileHeader reader, FirmwareOperationCallback callback) throws TSException {
        // The main image's version is shown when there is one, and the reader's otherwise.
        FirmwareFileHeader shown = main != null ? main : reader;
        if (shown == null) {
            throw TSException.errorWithDescription(getResString(R.string.UPDATE_ERROR_FW_FILE_NOT_FOUND_IN_PACKAGE),
                    TSException.FirmwareUpgradeErrorType.FAILED_TO_CHECK_FW_VERSION);
        }
        String message = getFormattedResString(R.string.fw_confirm_versions, previousVersion, versionText(shown));
        // Only an answer of Boolean TRUE goes on; false or null ends the service without an error.
        eventHandler.onEvent(DeviceServiceBase.ServiceEventType.CONFIRMATION, message, answer -> {
            if (Boolean.TRUE.equals(answer)) {
                callback.onOperationCompleted(null);
            } else {
                // this.callback is the service's completion field, not the parameter of the same
                // name.
                this.callback.onComplete(this, null);
            }
        });
    }

    /**
     * A PIM's update erases its EEPROM: the user confirms twice, then the main image is sent.
     */
    public void updatePimFirmware(FirmwareFileHeader main, FirmwareFileHeader reader, FirmwareOperationCallback callback) throws TSException {
        // A PIM update needs the main image; without one the caller gets
        // LOCK_FIRMWARE_WAS_NOT_FOUND before any question is asked.
        if (main == null) {
            throw TSException.errorWithDescription(getResString(R.string.UPDATE_ERROR_FW_FILE_NOT_FOUND_IN_PACKAGE),
                    TSException.FirmwareUpgradeErrorType.LOCK_FIRMWARE_WAS_NOT_FOUND);
        }
        // Stored before the question is raised, because onUpdateEventHandled reads it from the
        // service rather than receiving it.
        operationCallback = callback;
        eventHandler.onEvent(DeviceServiceBase.ServiceEventType.CONFIRMATION,
                getFormattedResString(R.string.IDS_STRING_FIRMWARE_WARN_MSG, nigelDeviceInfo.getLocalizedModelName(), updatePackage.getFileName()),
                new EepromEraseConfirmHandler(this, new ServiceCallbackWrapper(this, main, 1)));
    }

    /**
     * The answer to the EEPROM erase warning: yes sends header, anything else ends the service.
     */
    public static void onUpdateEventHandled(NigelUpdateFirmwareService service, FirmwareFileHeader header, Object answer) {
        // Anything but Boolean TRUE ends the service without an error.
        if (!Boolean.TRUE.equals(answer)) {
            service.callback.onComplete(service, null);
            return;
        }
        try {
            // The reader is null, so only this image is sent.
            service.startFirmwareUpdate(header, null, service.operationCallback);
        } catch (TSException e) {
            // Only the synchronous failure, having no image to send, arrives here. Transfer
            // failures reach operationCallback from the worker thread.
            service.operationCallback.onOperationCompleted(e);
        }
    }

    /**
     * Sends the reader image, then the main image, on a thread of its own; callback gets the
     * result. Throws when there is nothing to send.
     */
    public void startFirmwareUpdate(FirmwareFileHeader main, FirmwareFileHeader reader, FirmwareOperationCallback callback) throws TSException {
        // Thrown on the caller's thread, before any thread starts or the device is touched.
        if (main == null && reader == null) {
            throw TSException.errorWithDescription(getResString(R.string.UPDATE_ERROR_FW_FILE_NOT_FOUND_IN_PACKAGE),
                    TSException.FirmwareUpgradeErrorType.ONE_OF_FIRMWARE_FILES_WAS_NOT_FOUND);
        }
        mainFirmware = main;
        readerFirmware = reader;
        // Reset so that a stop requested during an earlier transfer does not cut this one short.
        stopRequested = false;
        // send waits for each command's reply, so the transfer runs on its own thread, named
        // firmware-update.
        new Thread(() -> {
            TSException error = null;
            try {
                List<FirmwareFileHeader> images = new ArrayList<>();
                // The reader goes first, then the main image. Position and count drive the
                // progress fraction: with both images, the reader is 0 of 2 and the main image 1
                // of 2. A failing image stops the loop, so a reader failure leaves the main image
                // unsent.
                if (reader != null) images.add(reader);
                if (main != null) images.add(main);
                for (int i = 0; i < images.size(); i++) {
                    sendImage(images.get(i), i, images.size());
                }
            } catch (TSException e) {
                error = e;
            }
            // Programming mode is exited after success and after failure alike, before the
            // callback is told.
            NigelConstants.TARGET target = nigelDeviceInfo.getDeviceTarget();
            NigelAuthenticateManager.safeExitProgrammingMode(commandSender, target, nigelDeviceInfo.getAddress());
            if (error != null) {
                // This method logs analytics only for failures, using the description of the error
                // code.
                trackFirmwareUpdate(TSException.getErrorDescription(context, error.getCode()));
            }
            callback.onOperationCompleted(error);
        }, "firmware-update").start();
    }

    /**
     * One image: start data transfer, the image in packets of blockSize bytes numbered from 0,
     * end of data, then run the new application.
     */
    public final void sendImage(FirmwareFileHeader header, int index, int count) throws TSException {
        // Target and encryption come from the image's header, so each image goes to the target its
        // header names.
        final NigelConstants.TARGET target = header.target;
        final NigelConstants.EncryptionType encryption = header.encryption;
        final NigelConstants.SUB_COMMAND reflash = NigelConstants.SUB_COMMAND.CMD_REFLASH_FIRMWARE;
        final TSException.FirmwareUpgradeErrorType failed = TSException.FirmwareUpgradeErrorType.FAILED_SENDING_FW_DATA_TO_LOCK;
        // The whole package file is opened, and each image is read from its imageOffset within it.
        FileChunkReader file = FileChunkReader.fromPath(updatePackage.filePath);
        if (file == null) {
            throw TSException.errorWithDescription(updatePackage.filePath, TSException.FirmwareUpgradeErrorType.EMPTY_FIRMWARE_FILEISABSENT);
        }
        Logger2.info("FW UPD: sending %s (%d bytes) to %s", header.name, header.length, target);
        send(() -> commandSender.startNigelDataXfer(target, reflash, encryption, 3), failed);
        int packet = 0;
        // Packets cover length in blockSize steps, numbered from 0. For example, a length of 1000
        // with a blockSize of 256 gives packets 0 to 3 of 256, 256, 256 and 232 bytes. A
        // zero-length image sends no packets but still gets start, end and execute.
        for (int sent = 0; sent < header.length; sent += header.blockSize, packet++) {
            // A stop is seen only between packets. The error thrown here still leads to the
            // programming-mode exit in startFirmwareUpdate.
            if (stopRequested) {
                throw TSException.errorWithDescription("Stopped", TSException.FirmwareUpgradeErrorType.FIRMWARE_UPGRADE_FAIL);
            }
            final int size = Math.min(header.blockSize, header.length - sent);
            final byte[] data = file.readChunk(header.imageOffset + sent, size, file.length());
            // A chunk shorter than requested fails with NO_FW_DATA instead of being sent as a
            // short packet.
            if (data.length < size) {
                throw TSException.errorWithDescription(updatePackage.filePath, TSException.FirmwareUpgradeErrorType.NO_FW_DATA);
            }
            // packet changes on each turn, so the lambda needs this effectively final copy.
            final int number = packet;
            send(() -> commandSender.sendDataToLock(target, reflash, encryption, number, data, size, 3), failed);
            if (progressCallback != null) {
                // This is the overall fraction across all images: image 1 of 2 with 500 of 1000
                // bytes sent gives (1 + 0.5) / 2 = 0.75.
                double done = (index + (sent + size) / (double) header.length) / count;
                progressCallback.onProgress(getResString(R.string.IDS_STRING_UPDATING_FIRMWARE), done);
            }
        }
        // End of data closes the transfer. Running the firmware application afterwards has its own
        // error code, FAILED_QUIT_PROGRAMMING_MODE.
        send(() -> commandSender.sendEndData(target, reflash), failed);
        send(() -> commandSender.nigelExecuteCodeSegmentForTarget(target, NigelConstants.FIRMWARE_TYPE.FIRMWARE_FIRMWAREAPP),
                TSException.FirmwareUpgradeErrorType.FAILED_QUIT_PROGRAMMING_MODE);
    }

    /**
     * "major.minor.patch" as one number, three digits a field (2.10.3 gives 2010003); text that is
     * not a version gives 0.
     */
    public int parseVersion(String version) {
        if (version == null) return 0;
        String[] parts = version.trim().split("\\.");
        int value = 0;
        for (int i = 0; i < 3; i++) {
            int field = 0;
            if (i < parts.length) {
                try {
                    // Non-digits are stripped first, so 10b reads as 10, but a field with no
                    // digits at all throws and makes the whole result 0. Missing fields count as 0
                    // (2.1 gives 2001000), and fields after the third are ignored.
                    field = Integer.parseInt(parts[i].replaceAll("\\D", ""));
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
            value = value * 1000 + field;
        }
        return value;
    }

    public static String versionText(FirmwareFileHeader header) {
        // Joins the header's three version fields with dots; for example, 2, 10 and 3 give 2.10.3.
        return String.format("%d.%d.%d", header.versionMajor, header.versionMinor, header.versionPatch);
    }

    public final String propertyText(String key) {
        // A missing property or a null value yields N/A.
        BoundedValue value = nigelDeviceInfo.getDeviceProperty(key);
        Object text = value != null ? value.getValue(null) : null;
        return text != null ? text.toString() : "N/A";
    }

    /**
     * Tells a CO200 whether to run as a CO220 (1) or stay a CO200 (0).
     */
    public void setCoModelType(int type) {
        // A failure is only logged, so the caller is not told whether the model type was set.
        try {
            send(() -> commandSender.setCO220ConfigurationInfo(nigelDeviceInfo.getDeviceTarget(), nigelDeviceInfo.getAddress(), type),
                    TSException.ErrorCode.COMMAND_EXECUTION_ERROR);
        } catch (TSException e) {
            Logger2.error(e, "FW UPD: setting the CO model type failed");
        }
    }

    /**
     * Keeps the versions just written in the device's properties, so the screens show them.
     */
    public void saveFirmwareVersions() {
        // setProperty skips either value while it is still N/A, so an unknown new version does not
        // overwrite the stored one.
        setProperty("PROP_MAIN_FIRMWARE_VERSION", newVersion);
        setProperty("PROP_CRED_FIRMWARE_VERSION", newSecondaryVersion);
    }

    public final void setProperty(String key, String value) {
        BoundedValue property = nigelDeviceInfo.getDeviceProperty(key);
        if (property != null && !"N/A".equals(value)) {
            property.setValue(value);
        }
    }

    public void trackFirmwareUpdate(String failureReason) {
        // Copied into an ArrayList because Arrays.asList is fixed-size and track may append the
        // failure reason.
        ArrayList<Pair> params = new ArrayList<>(Arrays.asList(
                new Pair(getResString(R.string.analytics_fw_lock_model), nigelDeviceInfo.getModelName()),
                new Pair(getResString(R.string.analytics_fw_action), analyticsAction),
                new Pair(getResString(R.string.analytics_fw_versions), previousVersion + " -> " + newVersion)));
        track(getResString(R.string.analytics_fw_update_event), params, failureReason);
    }

    public void trackLockClassChange(String className, String duration, boolean success, String failureReason) {
        ArrayList<Pair> params = new ArrayList<>(Arrays.asList(
                new Pair(getResString(R.string.analytics_fw_lock_model), nigelDeviceInfo.getModelName()),
                new Pair(getResString(R.string.analytics_fw_lock_class), className),
                new Pair(getResString(R.string.analytics_fw_duration), duration)));
        // A success always records N/A, so any failureReason passed along with success is dropped.
        track(getResString(R.string.analytics_fw_class_change_event), params, success ? "N/A" : failureReason);
    }

    public final void track(String event, ArrayList<Pair> params, String failureReason) {
        // N/A is the success marker. Any other reason is appended as one more pair and logged as a
        // failure.
        if ("N/A".equals(failureReason)) {
            analytics.logSuccess(event, params);
        } else {
            params.add(new Pair(getResString(R.string.analytics_fw_failure_reason), failureReason));
            analytics.logFailure(event, params);
        }
    }

    /**
     * The firmware packages (.ffp) in the app's files folder, or in its sub folder category, and
     * the sub folders there.
     */
    @Override
    public void getFirmwareFileInfo(String category, FirmwareFileInfoRetrievalCallback callback) {
        File folder = category != null ? new File(AppFiles.getDirectory(), category) : AppFiles.getDirectory();
        List<FirmwareUpdateFile> packages = new ArrayList<>();
        List<File> subFolders = new ArrayList<>();
        // listFiles gives null when the folder is missing or unreadable, and the result is then
        // two empty lists.
        File[] files = folder.listFiles();
        if (files != null) {
            Arrays.sort(files);
            FfpFileFilter filter = new FfpFileFilter();
            FirmwareIntegrityChecker checker = new FirmwareIntegrityChecker();
            for (File file : files) {
                if (file.isDirectory()) {
                    subFolders.add(file);
                } else if (filter.accept(file)) {
                    FirmwareUpdateFile pkg = new FirmwareUpdateFile();
                    pkg.filePath = file.getAbsolutePath();
                    pkg.displayName = file.getName();
                    try {
                        pkg.headers = checker.readHeaders(pkg.filePath);
                        pkg.status = FirmwareStatus.VALID;
                        // status is VALID whenever the headers can be read, while verified stays
                        // true only if every header's checksum is valid.
                        pkg.verified = true;
                        for (FirmwareFileHeader header : pkg.headers) {
                            pkg.verified &= header.checksumValid;
                            // device is the first main image this device can be flashed with, and
                            // only that case sets packageType.
                            if (pkg.device == null && header.modelType != ModelKind.READER
                                    && nigelDeviceInfo.isPrimaryCanBeFlashedWithHeaderModelType(header.headerModelType)) {
                                pkg.device = header;
                                pkg.packageType = nigelDeviceInfo.getSupportedPackageType();
                            }
                        }
                        // With no such image, the first header is used and packageType stays
                        // unset.
                        if (pkg.device == null && !pkg.headers.isEmpty()) {
                            pkg.device = pkg.headers.get(0);
                        }
                        packages.add(pkg);
                    } catch (TSException e) {
                        // An unreadable package is skipped with a warning; it is left out of the
                        // list rather than reported to callback.
                        Logger2.warn("FW UPD: skipping %s: %s", file.getName(), e.getMessage());
                    }
                }
            }
        }
        callback.onFirmwareFileRetrieved(packages, subFolders);
    }

    /**
     * The lock classes the package can turn this lock into: its main images of a model type the
     * lock supports.
     */
    @Override
    public void retrieveSupportedModelList(ModelInfo info, FirmwareUpdateFile.FirmwareCallback callback) throws TSException {
        String path = ((FirmwareUpdateFile) info).filePath;
        List<FirmwareUpdateFile.FileDeviceEntry> entries = new ArrayList<>();
        for (FirmwareFileHeader header : new FirmwareIntegrityChecker().readHeaders(path)) {
            // This uses what the primary board supports, which may differ from the can-be-flashed
            // test used by extraction and listing.
            if (header.modelType != ModelKind.READER && nigelDeviceInfo.isPrimarySupportHeaderModelType(header.headerModelType)) {
                entries.add(new FirmwareUpdateFile.FileDeviceEntry(header, header.name));
            }
        }
        // With no entries the callback is never called, and the caller gets
        // NO_MODEL_ITEMS_TO_DISPLAY instead.
        if (entries.isEmpty()) {
            throw TSException.errorWithDescription(info.getDisplayName(), TSException.FirmwareUpgradeErrorType.NO_MODEL_ITEMS_TO_DISPLAY);
        }
        callback.onModelsRetrieved(entries);
    }

    @Override
    public void stopSendingFirmwareData() {
        // Takes effect at the next packet boundary in sendImage; a command already under way
        // completes first.
        stopRequested = true;
    }

    /**
     * Low when the lock's main battery is below the level the home screen shows as normal: 4.2 V
     * for a CO lock, 4.45 V for a 4-pack, 7.2 V for an 8-pack. A lock on outside power, or one whose
     * battery can't be read, is not low.
     */
    @Override
    public boolean isLockBatteryLow() {
        // A CO device is read on its single-PCB board, and any other lock on its primary board.
        final NigelConstants.TARGET target = nigelDeviceInfo.isCoDevice()
                ? NigelConstants.TARGET.TARGET_SINGLE_PCB_BOARD : NigelConstants.TARGET.TARGET_PRIMARY_BOARD;
        try {
            NigelCommandResponse response = send(() -> commandSender.getNigelBatteryLevels(target), TSException.ErrorCode.COMMAND_EXECUTION_ERROR);
            Object type = response.getDevicePropertiesManager().getProperty("PROP_MAIN_BATTERY_TYPE").getValue(null);
            Object value = response.getDevicePropertiesManager().getProperty("PROP_MAIN_BATTERY_VAL").getValue(null);
            // The type must be an Integer ordinal and the value non-empty text; otherwise the lock
            // counts as not low.
            if (!(type instanceof Integer) || value == null || value.toString().isEmpty()) {
                return false;
            }
            double level = Double.parseDouble(value.toString());
            int ordinal = (Integer) type;
            // CO devices are judged against 4.2 V whatever their battery type, and other locks by
            // their type's ordinal. For example, an 8-pack reading 7.1 is low but one reading 7.2
            // is not, and any other type is never low.
            if (nigelDeviceInfo.isCoDevice()) {
                return level < 4.2;
            } else if (ordinal == BoundedValue.BatteryType.BATTERY_TYPE4PACK.ordinal()) {
                return level < 4.45;
            } else if (ordinal == BoundedValue.BatteryType.BATTERY_TYPE8PACK.ordinal()) {
                return level < 7.2;
            }
            return false;
        } catch (TSException | NumberFormatException e) {
            // A failed read or an unparsable value is logged and reported as not low.
            Logger2.error(e, "FW UPD: battery level unknown");
            return false;
        }
    }

    /**
     * Reads the lock type and the CO220 support flag of a CO200 into its properties.
     */
    @Override
    public void fetchPropertiesforCO200() {
        final NigelConstants.TARGET target = nigelDeviceInfo.getDeviceTarget();
        try {
            // The basic offline info and then the capability info are merged into the device
            // properties. If the first read fails, the second is not tried, and the error is only
            // logged.
            nigelDeviceInfo.addDeviceProperties(send(() -> commandSender.getNigelBasicOfflineInfo(target),
                    TSException.ErrorCode.COMMAND_EXECUTION_ERROR).getDevicePropertiesManager());
            nigelDeviceInfo.addDeviceProperties(send(() -> commandSender.getNigelFwCapabilityInfoForTarget(target, nigelDeviceInfo.getAddress()),
                    TSException.ErrorCode.COMMAND_EXECUTION_ERROR).getDevicePropertiesManager());
        } catch (TSException e) {
            Logger2.error(e, "FW UPD: reading the CO200 properties failed");
        }
    }
}
