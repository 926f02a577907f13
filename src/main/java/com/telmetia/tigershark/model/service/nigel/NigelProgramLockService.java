/*
 * Runs one lock-programming pass from a parsed door file. programLockWithDoorInfo stores the
 * callbacks and loads the file. programDoorData then authenticates, checks the file against device
 * feature limits, reads the lock's offline info, may reorder users, and sends the user database,
 * the SMT block and the door name before leaving programming mode. Each transfer opens with
 * startNigelDataXfer, sends 256-byte pages padded with 0xFF, and closes with sendEndData. Per-run
 * state sits in the fields (callbacks, door file, userDb, stop flag), so starting a new run
 * replaces the previous one's. Failures that end a run go to notifyCompletion; a successful run
 * writes an audit section to AnalyticsLogger.
 */
package com.telmetia.tigershark.model.service.nigel;

import android.content.Context;
import android.text.TextUtils;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.functional.devicemanager.ProgramLockState;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.DeviceInfo;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.commands.NigelCommandResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelConstants;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetDoorNameResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetFriendlyDoorNameResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelHwFwInfoResponse;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;
import com.telmetia.tigershark.model.service.services.DeviceServiceBase;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IProgramLockService;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;

import unnamed.AnalyticsLogger;
import unnamed.AppHolder;
import unnamed.ByteStringEncoder;
import unnamed.CardSettings;
import unnamed.CredentialConfig;
import unnamed.DateFormats;
import unnamed.DeviceController2;
import unnamed.DoorContext;
import unnamed.DoorDataSerializer;
import unnamed.DoorFileParser;
import unnamed.FeatureValue;
import unnamed.HeaderComparator;
import unnamed.Logger;
import unnamed.PimUtils;
import unnamed.ProgressStages;
import unnamed.ProgrammingEventReporter;
import unnamed.TimeZoneRule;
import unnamed.UserSortComparator;

/**
 * Implements IProgramLockService; the controller given to the constructor must be a
 * NigelDeviceController.
 */
public class NigelProgramLockService implements IProgramLockService {
    public final ProgrammingEventReporter analytics;
    public final Context context;
    /**
     * Set by programLockWithDoorInfo; its door name is written to the lock and heads the audit
     * section.
     */
    public DoorContext programInfo;
    public final NigelDeviceInfo deviceInfo;
    public IDeviceService.ServiceCompletionCallback completionCallback;
    public IDeviceService.ServiceProgressCallback progressCallback;
    /**
     * Polled before each data page in the transfer loops; set by stopSendingData.
     */
    public boolean stopRequested;
    public final NigelAuthenticateManager authManager;
    public DoorFileParser doorFile;
    /**
     * Taken from doorFile.doorConfig in programDoorData; checkCapacity and both transfer methods
     * read it, and the reorder step replaces its users array.
     */
    public DoorDataSerializer userDb;
    public final NigelCommandSender commandSender;
    /**
     * Only chooses the progress label used while updateDoorFriendlyName runs.
     */
    public boolean syncMode;
    /**
     * Stays 0 until checkCapacity finds a MAX_USERS_COUNT feature; after a run it is only written
     * to the audit section.
     */
    public int maxUsersCount = 0;

    /**
     * Casts the controller to NigelDeviceController, so any other controller type fails with
     * ClassCastException. Analytics are tagged with the model name, or with an empty one when the
     * controller has no device info.
     */
    public NigelProgramLockService(final DeviceController2 controller) {
        this.context = AppHolder.getInstance().getTigershark().getApplicationContext();
        this.deviceInfo = ((NigelDeviceController) controller).getDeviceInfo();
        this.commandSender = (NigelCommandSender) ((NigelDeviceController) controller).getCommandSender();
        this.authManager = new NigelAuthenticateManager();
        String modelName = deviceInfo != null ? deviceInfo.getModelName() : "";
        this.analytics = new ProgrammingEventReporter(context, modelName);
    }

    /**
     * Throws when the door file holds more entries than the device features allow, and a missing
     * feature skips its check. A count equal to the limit passes: with MAX_USERS_COUNT of 500, 500
     * users pass and 501 fail. Each failure is reported to analytics before it is thrown, so
     * callers only need to notify completion.
     */
    public final void checkCapacity(String source) throws TSException {
        final FeatureValue maxUsersCountFeature = deviceInfo.featureForKey("MAX_USERS_COUNT");
        if (maxUsersCountFeature != null) {
            // Also kept in the field for the audit log written after a successful run.
            maxUsersCount = PimUtils.parseIntSafe(maxUsersCountFeature.value);
            if (userDb.users != null && userDb.users.length > maxUsersCount) {
                Logger.error("Door file is not compatible, maxUsersCount exceeded");
                String description = context.getString(R.string.error_exceed_max_users_count_message);
                TSException.ParserErrorCode code = TSException.ParserErrorCode.DOOR_FILE_NOT_COMPATIBLE;
                reportAnalytics("N/A", "N/A", TSException.errorWithDescription(description, code), false, source);
                throw TSException.errorWithDescription(context.getString(R.string.error_exceed_max_users_count_message), code);
            }
        }

        // The entries checked here are the ones programUserDb later sends with
        // CMD_PROGRAM_ONETIME_USER.
        final FeatureValue maxOneTime = deviceInfo.featureForKey("MAX_ONE_TIME_USERS_COUNT");
        if (maxOneTime != null) {
            int maxAD250onetimeUsersCount = PimUtils.parseIntSafe(maxOneTime.value);
            if (userDb.legacyTimeZones.length > maxAD250onetimeUsersCount) {
                Logger.error("Door file is not compatible, maxAD250onetimeUsersCount exceeded");
                String description = context.getString(R.string.error_exceed_max_one_time_user_count_message);
                TSException.ParserErrorCode code = TSException.ParserErrorCode.DOOR_FILE_NOT_COMPATIBLE;
                // reportAnalytics maps DOOR_FILE_NOT_COMPATIBLE to the max-users message, so both
                // capacity failures are recorded with that text.
                reportAnalytics("N/A", "N/A", TSException.errorWithDescription(description, code), false, source);
                // Unlike the user-count message, this one is formatted with the limit.
                throw TSException.errorWithDescription(context.getString(R.string.error_exceed_max_one_time_user_count_message,
                        maxAD250onetimeUsersCount), code);
            }
        }
    }

    /**
     * Reports an analytic event
     * @param usersProgrammed # of users to be programmed (or "N/A" if unknown)
     * @param programTime Amount of time spent programming
     * @param error An exception if one was caught (or null if no error)
     * @param connectionSuccess Whether or not programming succeeded
     */
    public final void reportAnalytics(String usersProgrammed, String programTime, TSException error, boolean connectionSuccess, String source) {
        // Stays N/A on success. On error it becomes a message chosen by the error code, and any
        // code not listed falls back to the same offline failure message as CONNECTION_TIMEOUT.
        String reqType = "N/A";
        String lockState;
        if (error != null) {
            if (error.getCode() == TSException.ErrorCode.DEVICE_IS_NOT_IN_PROGRAM_MODE) {
                reqType = context.getString(R.string.IDS_STRING_LOCK_NOT_COUPLED);
            } else if (error.getCode() == TSException.ErrorCode.CONNECTION_TIMEOUT) {
                reqType = context.getString(R.string.failed_to_program_lock_offline);
            } else if (error.getCode() == TSException.ParserErrorCode.DOOR_FILE_NOT_COMPATIBLE) {
                reqType = context.getString(R.string.error_exceed_max_users_count_message);
            }else {
                reqType = context.getString(R.string.failed_to_program_lock_offline);
            }
        }
        // Sent as the raw feature string without parsing, or N/A when the feature is absent.
        String maxUsers = "N/A";
        final FeatureValue maxUsersCountFeature = deviceInfo.featureForKey("MAX_USERS_COUNT");
        if(maxUsersCountFeature != null) {
            maxUsers = maxUsersCountFeature.value;
        }
        // An empty point id is reported with the FDR label; any other id is reported with the
        // programmed label.
        if (TextUtils.isEmpty(deviceInfo.getPointId())) {
            // Programming FDR
            lockState = context.getString(R.string.analytics_programming_lockstate_fdr);
        } else {
            // Programming already-programmed lock
            lockState = context.getString(R.string.analytics_programming_lockstate_programmed);
        }
        analytics.trackProgramming(maxUsers, usersProgrammed, programTime, lockState, reqType, source, connectionSuccess);
    }

    /**
     * Runs the programming steps in order, stops at the first one that fails and passes its error
     * to notifyCompletion; on success it notifies completion with null. It is called directly by
     * programLockWithDoorInfo, or later through the ContinueProgrammingHandler created there when
     * parsing failed.
     */
    public final void programDoorData(String source) {
        final NigelDeviceInfo deviceInfo = this.deviceInfo;
        final NigelCommandSender commandSender = this.commandSender;

        // Start of the duration reported to analytics on success.
        long start_time = System.currentTimeMillis();
        // A null doorConfig is reported as an unreadable file, without analytics.
        userDb = doorFile.doorConfig;
        if (userDb == null) {
            String errorDescription = context.getString(R.string.error_file_not_found);
            notifyCompletion(this, TSException.errorWithDescription(errorDescription, TSException.ParserErrorCode.CANT_READ_FILE));
            return;
        }
        Logger.info("NigelProgramLockService door file parsed successfully");

        try {
            // Authentication comes first; its error keeps the original code but gets the
            // program-lock auth description.
            authManager.authenticateDevice(deviceInfo.getDeviceTarget(), deviceInfo.getAddress(), commandSender);
        } catch (TSException tsEx) {
            Logger.error("NigelProgramLockService got auth error: " + tsEx.getCode());
            String errorDescription = context.getString(R.string.error_nigel_program_lock_auth_error);
            notifyCompletion(this, TSException.errorWithDescription(errorDescription, tsEx.getCode()));
            reportAnalytics("N/A", "N/A", tsEx, false, source);
            return;
        }

        try {
            // checkCapacity already reported analytics, so only completion is notified here.
            checkCapacity(source);
        } catch (TSException err) {
            notifyCompletion(this, err);
            return;
        }

        notifyProgress(.33d, ProgressStages.PROGRAMMING);

        Logger.info("NigelProgramLockService getting max users count");
        // The CT5000 feature only selects which offline-info command is sent; both responses are
        // read the same way below.
        final FeatureValue ct5000Feature = deviceInfo.featureForKey("CT5000_LOCK_FEATURE");
        NigelCommandResponse response = null;

        // On either error the error is reported and the run ends at once.
        if (ct5000Feature != null && ct5000Feature.isEnabled()) {
            try {
                response = commandSender.getNigelCT5000BasicOfflineInfo(deviceInfo.getDeviceTarget());
            } catch (TSException tsException) {
                Logger.error("Error getting CT5000 offline info: " + tsException.getMessage());
                notifyCompletion(this, tsException);
                return;
            }
        } else {
            try {
                response = commandSender.getNigelBasicOfflineInfo(deviceInfo.getDeviceTarget());
            } catch (TSException tsException) {
                Logger.error("Error getting basic offline info: " + tsException.getMessage());
                notifyCompletion(this, tsException);
                return;
            }
        }
        // A missing response or property set ends the run with a general error and an empty
        // description.
        if (response == null) {
            notifyCompletion(this, TSException.errorWithDescription("", TSException.ErrorCode.GENERAL_ERROR));
            return;
        }
        DevicePropertiesManager pm = response.getDevicePropertiesManager();
        if (pm == null) {
            notifyCompletion(this, TSException.errorWithDescription("", TSException.ErrorCode.GENERAL_ERROR));
            return;
        }
        // maxUsers becomes the card settings' sector count; maxAudits is only written to the audit
        // log at the end.
        BoundedValue maxUsers = pm.getProperty("PROP_LOCK_MAX_USERS");
        BoundedValue maxAudits = pm.getProperty("PROP_LOCK_MAX_AUDITS");

        // Replaces the card settings on userDb. programUserDb later sets the timestamp and card
        // format on this same object for residence hall devices.
        CardSettings config = new CardSettings();
        config.sectorCount = (Integer) maxUsers.getValue();
        config.isActive = true;
        config.hasUid = true;
        userDb.config = config;
        boolean shouldExSort = false;
        BoundedValue support_ninja = deviceInfo.getDeviceProperty("PROP_SUPPORT_NINJA");
        // The property counts only when it is present and true; a null value counts as false.
        boolean supportNinja = support_ninja != null && support_ninja.getValue() != null && (boolean) support_ninja.getValue();
        DeviceInfo.NigelModelType appType = null;
        // If the model query fails, appType stays null and the reorder below is skipped.
        try {
            NigelHwFwInfoResponse commandResponse = commandSender.getNigelHwFwInfoForTarget(NigelConstants.TARGET.TARGET_PRIMARY_BOARD);
            appType = commandResponse.getModelType();
        } catch (TSException tsEx) {
            // model unknown, users stay unsorted
        }
        // Reordering applies only to MODEL_AD200 or MODEL_AD201 devices that also report
        // PROP_SUPPORT_NINJA as true.
        if (supportNinja && (appType == DeviceInfo.NigelModelType.MODEL_AD200 || appType == DeviceInfo.NigelModelType.MODEL_AD201)) {
            shouldExSort = true;
        }

        // Skipped when the door file failed to parse, including the path that continues after a
        // parse failure.
        if (shouldExSort && !doorFile.parseFailed) {
            Logger.info("Sorting userlist");
            // Users without a card credential (and blank iButtons) go first, then credential users;
            // each user keeps its original number in the last two bytes of its slot id
            try {
                LinkedList<DoorDataSerializer.RawBlock> noCredentialEntries = new LinkedList<>();
                LinkedList<DoorDataSerializer.RawBlock> credentialEntries = new LinkedList<>();
                byte[] emptyCredential = new byte[8];
                byte[] defaultUid = new byte[3];
                Arrays.fill(emptyCredential, (byte) 0xFF);
                Arrays.fill(defaultUid, (byte) 0xEE);
                for (int index = 0; index < userDb.users.length; index++) {
                    CredentialConfig user = userDb.users[index];
                    DoorDataSerializer.RawBlock entry = new DoorDataSerializer.RawBlock();
                    // rawLength carries the user's index in the original array, not a length; the
                    // second loop uses it to find the user and derive its number.
                    entry.rawLength = index;
                    // copyOf pads with zeros or truncates to exactly 3 code bytes and 8 card bytes,
                    // so the comparators always see fixed lengths.
                    entry.rawData = Arrays.copyOf(user.getCodeBytes(), 3);
                    entry.rawExtra = Arrays.copyOf(user.cardId, 8);
                    if (user.getCredentialType() == CredentialConfig.CredentialType.CARD_CREDENTIAL) {
                        credentialEntries.add(entry);
                    } else if (user.getCredentialType() == CredentialConfig.CredentialType.IBUTTON_CREDENTIAL) {
                        // Only the first 8 bytes of cardId are compared with the all-0xFF pattern.
                        if (PimUtils.compareBytes(user.cardId, emptyCredential, 8) != 0) {
                            credentialEntries.add(entry);
                        } else {
                            // An iButton user whose 8 card bytes are all 0xFF gets the 0xEE
                            // no-code placeholder and is treated like a user without a
                            // credential.
                            entry.rawData = defaultUid;
                            noCredentialEntries.add(0, entry);
                        }
                    } else {
                        // Inserting at the head puts these entries in reverse file order.
                        // Collections.sort is stable, so users the comparator ranks equal stay
                        // reversed.
                        noCredentialEntries.add(0, entry);
                    }
                }
                // The group sizes are stored before sorting; sorting only reorders each list, so
                // they stay valid.
                userDb.primaryCode = (short) noCredentialEntries.size();
                userDb.secondaryCode = (short) credentialEntries.size();
                UserSortComparator comparator = new UserSortComparator(userDb, defaultUid);
                Collections.sort(noCredentialEntries, comparator);
                // Both comparators are built from the same UserSortComparator, which is given
                // userDb and the 0xEE placeholder.
                Collections.sort(credentialEntries, new HeaderComparator(comparator));
                LinkedList<CredentialConfig> sortedUsers = new LinkedList<>();
                LinkedList<DoorDataSerializer.RawBlock> allEntries = new LinkedList<>();
                // Users without a credential come first, then credential users, each group in its
                // sorted order.
                allEntries.addAll(noCredentialEntries);
                allEntries.addAll(credentialEntries);
                for (int i = 0; i < allEntries.size(); i++) {
                    DoorDataSerializer.RawBlock entry = allEntries.get(i);
                    CredentialConfig user = userDb.users[entry.rawLength];
                    // The number is 1-based and stored little-endian in two bytes, so values above
                    // 65535 lose their high bits. Index 299 gives 300 = 0x012C, bytes 2C 01, and
                    // the slot becomes FF FF FF FF FF 2C 01.
                    int userNumber = entry.rawLength + 1;
                    byte[] userNumberBytes = new byte[2];
                    for (int b = 0; b < 2; b++) {
                        userNumberBytes[b] = (byte) (userNumber >> b * 8 & 0xFF);
                    }
                    byte[] slotBytes = new byte[7];
                    Arrays.fill(slotBytes, (byte) 0xFF);
                    System.arraycopy(userNumberBytes, 0, slotBytes, 5, 2);
                    user.rawData = slotBytes;
                    sortedUsers.add(user);
                }
                // The users array is replaced only after the loop, because entry.rawLength still
                // points into the original order while the loop runs.
                userDb.users = sortedUsers.toArray(new CredentialConfig[sortedUsers.size()]);
                userDb.hasExtendedCodes = true;
            } catch (IllegalArgumentException ex) {
                Logger.error(ex.getMessage());
            }
        }
        Logger.info("NigelProgramLockService get max users count complete successful");

        final String PROGRESS_STAGE = ProgressStages.PROGRAMMING;
        // The two updates run back to back, so the programming bar jumps from 0.66 to 1 before the
        // database stage starts its own run from 0 to 1.
        notifyProgress(.66d, PROGRESS_STAGE);
        notifyProgress(1d, PROGRESS_STAGE);

        try {
            // The database goes first, then SMT, then the door name. A failure in any of them is
            // reported to both completion and analytics and ends the run.
            programUserDb();
        } catch (TSException tsEx) {
            Logger.error("NigelProgramLockService programUserDB error: " + tsEx);
            notifyCompletion(this, tsEx);
            reportAnalytics("N/A", "N/A", tsEx, false, source);
            return;
        }

        try {
            programSmt();
        } catch (TSException tsEx) {
            Logger.error("NigelProgramLockService programSMT error: " + tsEx);
            notifyCompletion(this, tsEx);
            reportAnalytics("N/A", "N/A", tsEx, false, source);
            return;
        }

        try {
            if (syncMode) {
                // syncMode only changes the progress label; the name written is the same.
                updateDoorFriendlyName(context.getString(R.string.synchronizing_lock_data));
            } else {
                updateDoorFriendlyName(context.getString(R.string.state_updating_door_name));
            }
        } catch (TSException tsEx) {
            Logger.error("NigelProgramLockService updateDoorFriendlyName error: " + tsEx);
            notifyCompletion(this, tsEx);
            reportAnalytics("N/A", "N/A", tsEx, false, source);
            return;
        }

        try {
            // A failure to leave programming mode is only logged, and the run still counts as
            // successful. 6_000 is passed as the command's timeout argument.
            commandSender.exitProgrammingMode(deviceInfo.getDeviceTarget(), deviceInfo.getAddress(), 6_000);
        } catch (TSException tsEx) {
            Logger.error("NigelProgramLockService nigelExitProgrammingMode error: " + tsEx);
        }

        long end_time = System.currentTimeMillis();
        String time = DateFormats.formatDuration(end_time, start_time, context);
        // Analytics are sent before the point id is read back, so the lock state reported is the
        // one from before this run.
        reportAnalytics(String.valueOf(userDb.users.length), time, null, true, source);

        try {
            // Reading the new point id and friendly name back is best effort: a failure keeps the
            // old values and is only logged.
            NigelGetDoorNameResponse response2 = commandSender.getNigelDoorNameForTarget(deviceInfo.getDeviceTarget());
            deviceInfo.setPointId(response2.getPointID());

            NigelGetFriendlyDoorNameResponse response3 = commandSender.getNigelFriendlyDoorNameForTarget(deviceInfo.getDeviceTarget());
            deviceInfo.setFriendlyName(response3.getDoorName());
        } catch (TSException tsException) {
            Logger.error("NigelProgramLockService nigelGetDoorName or friendlyDoorName error: " + tsException.getMessage());
        }

        // The lock is marked initialized once it reports a non-empty point id.
        deviceInfo.setLockInitialized(!TextUtils.isEmpty(deviceInfo.getPointId()));
        // Unboxes the offline-info property read earlier in this method.
        int auditCount = (int) maxAudits.getValue();

        ArrayList<String> logs = new ArrayList<>();
        long now = System.currentTimeMillis() / 1000L;
        // Parsing now() back from its string and converting it with UTC reads local wall-clock
        // time as if it were UTC, so nowStr differs from now by the zone offset; in UTC+2 it is
        // 7200 seconds larger.
        String nowStr = LocalDateTime.parse(LocalDateTime.now().toString()).toEpochSecond(ZoneOffset.UTC) + "";
        // The section key has the form DoorName=epoch,localEpoch. The body is a [DoorName] line
        // followed by four Key=value lines.
        String timestamp = programInfo.getDoorName() + "=" + now + "," + nowStr;
        String audits = "[" + programInfo.getDoorName() + "]";
        logs.add(audits);
        logs.add("MaxUsers=" + maxUsersCount);
        logs.add("MaxAudits=" + auditCount);
        logs.add("ProgrammedUsers=" + (userDb.users.length));
        logs.add("CardReader=1");
        AnalyticsLogger.writeSection(timestamp, logs);

        notifyCompletion(this, null);
    }

    /**
     * Builds the SMT image and sends it as exactly three 256-byte pages between startNigelDataXfer
     * and sendEndData. Residence hall devices get a 640-byte buffer filled by seven serializers in
     * a fixed order. Other devices use serializeHeader as is.
     */
    public final void programSmt() throws TSException {
        final NigelDeviceInfo deviceInfo = this.deviceInfo;
        Logger.info("NigelProgramLockService SMT starts...");

        byte[] smtData;
        final String PROGRESS_STAGE = ProgressStages.SMT;
        notifyProgress(0, PROGRESS_STAGE);

        final FeatureValue residenceHallFeature = deviceInfo.featureForKey("RESIDENCE_HALL_FEATURE");
        if (residenceHallFeature != null && residenceHallFeature.isEnabled()) {
            Logger.info("NigelProgramLockService using Residence Hall buffer");
            // 2560 / 4 is 640 bytes while the pages cover 768, so the third page carries bytes 512
            // to 639 followed by 128 bytes of 0xFF padding.
            ByteBuffer smtBuffer = ByteBuffer.allocate(2560 / 4);
            Arrays.fill(smtBuffer.array(), (byte) 0x00);
            userDb.serializeDstAdjustment(smtBuffer);
            userDb.serializeFirstManIn(smtBuffer);
            userDb.serializeTimeSchedules(smtBuffer);
            userDb.serializeTimeZones(smtBuffer);
            userDb.serializeHolidays(smtBuffer);
            userDb.serializeGroupFlags(smtBuffer);
            userDb.serializeUserHolidayTypes(smtBuffer);

            // leave the last 10 bytes zeroed
            smtBuffer.position(smtBuffer.position() + 10);
            smtData = smtBuffer.array();
        } else {
            // The page loop copies from offsets 0, 256 and 512, so this array needs at least 512
            // bytes; with a shorter one the copy length turns negative and System.arraycopy
            // throws.
            smtData = userDb.serializeHeader();
        }

        final NigelCommandSender commandSender = this.commandSender;
        commandSender.startNigelDataXfer(deviceInfo.getDeviceTarget(), NigelConstants.SUB_COMMAND.CMD_PROGRAM_SMT, NigelConstants.EncryptionType.NONE);
        notifyProgress(0.2, PROGRESS_STAGE);

        for (int page = 0; page < 3; page++) {
            Logger.info(String.format("Transmitting smt data page: %d of %d", page + 1, 3));

            int offset = page * 256;

            byte[] payloadBuffer = new byte[256];
            Arrays.fill(payloadBuffer, (byte) 0xFF);
            System.arraycopy(smtData, offset, payloadBuffer, 0, Math.min(256, smtData.length - offset));

            // Checked before every page, so a stop leaves the pages already sent in place, skips
            // sendEndData for this transfer and ends the run with an error.
            if (stopRequested) {
                throw TSException.errorWithDescription("", TSException.ErrorCode.GENERAL_ERROR);
            }
            commandSender.sendDataToLock(deviceInfo.getDeviceTarget(), NigelConstants.SUB_COMMAND.CMD_PROGRAM_SMT, NigelConstants.EncryptionType.NONE, page + 1, payloadBuffer, payloadBuffer.length, 3);
            // Progress goes 0.2, 0.4 and 0.6 over the three pages, then 0.8 before the end command
            // and 1 after it.
            notifyProgress((double) (page + 1) / 5, ProgressStages.SMT);
        }
        notifyProgress(0.8, ProgressStages.SMT);
        commandSender.sendEndData(deviceInfo.getDeviceTarget(), NigelConstants.SUB_COMMAND.CMD_PROGRAM_SMT);

        Logger.info("NigelProgramLockService programSMT completed successfully");
        notifyProgress(1d, PROGRESS_STAGE);
    }

    /**
     * Sends the user database as one paged transfer. Then, when isAD250Device holds and one-time
     * entries exist, it sends a second twelve-page transfer of those entries. It re-authenticates
     * before the first transfer, and every error is thrown to programDoorData.
     */
    public final void programUserDb() throws TSException {
        final NigelCommandSender commandSender = this.commandSender;

        Logger.info("NigelProgramLockService programUserDB starts...");
        byte[] userDbData;

        final String PROGRESS_STAGE = ProgressStages.DATABASE;
        notifyProgress(0, PROGRESS_STAGE);

        final NigelDeviceInfo deviceInfo = this.deviceInfo;

        final FeatureValue residenceHallFeature = deviceInfo.featureForKey("RESIDENCE_HALL_FEATURE");
        if (residenceHallFeature != null && residenceHallFeature.isEnabled()) {
            Logger.info("NigelProgramLockService using Residence Hall buffer");
            // Written on the CardSettings object that programDoorData installed, just before
            // serialization reads it.
            userDb.config.timestamp = System.currentTimeMillis();
            userDb.config.cardFormat = CardSettings.CardFormat.FORMATUID;
            byte[] doorMetaData = userDb.serializeDoorDefinition();
            byte[] uidData = userDb.serializeUserSummaries(true);
            // 0x7a makes a 122-byte tail. Group flags start at offset 0x20, so the first 32 bytes
            // stay zero.
            ByteBuffer other = ByteBuffer.allocate(0x7a);
            Arrays.fill(other.array(), (byte) 0x00);
            other.position(0x20);
            userDb.serializeGroupFlags(other);
            userDb.serializeUserHolidayTypes(other);

            // leave the last 10 bytes zeroed
            other.position(other.position() + 10);

            byte[] otherData = other.array();
            // Definition, user summaries and tail are joined in that order into one contiguous
            // image.
            ByteBuffer buffer = ByteBuffer.allocate(doorMetaData.length + uidData.length + otherData.length);
            buffer.put(doorMetaData).put(uidData).put(otherData);
            userDbData = buffer.array();
        } else {
            Logger.info("NigelProgramLockService using Nigel buffer");
            // The limit 0x1388 is passed straight to the serializer.
            userDbData = userDb.serializeUsersWithLimit(0x1388);
        }

        final FeatureValue maxBlocksFeature = deviceInfo.featureForKey("RESIDENCE_HALL_USER_DB_MAX_BLOCKS");
        int blocks;

        // A configured value replaces the size-based count; Integer.parseInt needs a plain integer
        // string.
        if (maxBlocksFeature != null && maxBlocksFeature.isEnabled()) {
            blocks = Integer.parseInt(maxBlocksFeature.value);
        } else {
            final int defaultMaxBlocks = 2;
            // Allows 25 bytes per user plus two pages: 100 users give 2500 / 256 = 9, plus 2, so
            // 11 pages. The count ignores the serialized length, and pages past the data go out as
            // 0xFF.
            blocks = ((25 * userDb.users.length) / 256) + defaultMaxBlocks;
        }

        try {
            // Authentication is repeated before this transfer. A failure is rethrown with the
            // program-lock auth description and the original code.
            authManager.authenticateDevice(deviceInfo.getDeviceTarget(), deviceInfo.getAddress(), commandSender);
        } catch (TSException tsEx) {
            Logger.exception(tsEx, "NigelProgramLockService got auth error: " + tsEx.getCode());
            String errorDescription = context.getString(R.string.error_nigel_program_lock_auth_error);
            throw TSException.errorWithDescription(errorDescription, tsEx.getCode());
        }

        Logger.info("Program user data NigelDataTransfer starts");
        NigelCommandResponse response = commandSender.startNigelDataXfer(deviceInfo.getDeviceTarget(), NigelConstants.SUB_COMMAND.CMD_PROGRAM_DATABASE, NigelConstants.EncryptionType.NONE, 3);
        Logger.info("NigelProgramLockService programUserDB start response: " + response);
        // A null response, or one that carries an error, aborts before any page is sent.
        if (response == null || response.getLastError() != null) {
            throw (response == null ? TSException.errorWithDescription("123", TSException.ErrorCode.GENERAL_ERROR) : response.getLastError());
        }

        double totalPages = blocks + 2; // 2 for start and finish commands for progress bar
        // With 11 pages totalPages is 13: progress reads 1/13 after the start, 11/13 after the
        // last page, 12/13 before the end command, and 1 at either return below.
        notifyProgress(1 / totalPages, PROGRESS_STAGE);
        Logger.info("Program user data will send " + blocks + " pages");
        for (int page = 0; page < blocks; page++) {
            Logger.info(String.format("Transmitting user data page: %d of %d", page + 1, blocks));

            int offset = page * 256;
            // Pages stop once the offset passes the data; a page starting exactly at the end is
            // still sent, all 0xFF.
            if (offset > userDbData.length)
                break;

            byte[] payloadBuffer = new byte[256];
            Arrays.fill(payloadBuffer, (byte) 0xFF);
            System.arraycopy(userDbData, offset, payloadBuffer, 0, Math.max(Math.min(256, userDbData.length - offset), 0));
            // A stop leaves earlier pages sent, skips sendEndData and ends the run with a general
            // error.
            if (stopRequested) {
                throw TSException.errorWithDescription("", TSException.ErrorCode.GENERAL_ERROR);
            }
            commandSender.sendDataToLock(deviceInfo.getDeviceTarget(), NigelConstants.SUB_COMMAND.CMD_PROGRAM_DATABASE, NigelConstants.EncryptionType.NONE, page + 1, payloadBuffer, payloadBuffer.length, 3);
            notifyProgress((double) (page + 1) / totalPages, PROGRESS_STAGE);
        }

        notifyProgress((double) (blocks + 1) / totalPages, PROGRESS_STAGE);
        commandSender.sendEndData(deviceInfo.getDeviceTarget(), NigelConstants.SUB_COMMAND.CMD_PROGRAM_DATABASE);

        Logger.info("NigelProgramLockService programUserDB completed successfully");

        // The one-time transfer runs only when isAD250Device holds and at least one
        // legacyTimeZones entry exists.
        if (!deviceInfo.isAD250Device() || userDb.legacyTimeZones.length == 0) {
            notifyProgress(1d, PROGRESS_STAGE);
            return; // nothing more to do
        }

        Logger.info("Program user data NigelDataTransfer starts");
        try {
            response = commandSender.startNigelDataXfer(deviceInfo.getDeviceTarget(), NigelConstants.SUB_COMMAND.CMD_PROGRAM_ONETIME_USER, NigelConstants.EncryptionType.NONE, 3);
            Logger.info("NigelProgramLockService programUserDB start response: " + response);
            if (response == null || response.getLastError() != null) {
                throw (response == null ? TSException.errorWithDescription("", TSException.ErrorCode.GENERAL_ERROR) : response.getLastError());
            }
        } catch (TSException tsEx) {
            // A device that rejects this command as unsupported is treated as finished; other
            // errors propagate.
            if (tsEx.isCommandNotSupported()) {
                notifyProgress(1d, PROGRESS_STAGE);
                return;
            }

            throw tsEx;
        }

        byte[] oneTimeUserDb;
        // Twelve pages of 256 bytes cover exactly the 3072-byte buffer below.
        blocks = 12;

        // Each entry takes 6 bytes, 3 for the id and 3 for the PIN, so 3072 bytes hold 512
        // entries; a 513th put throws BufferOverflowException. Unused space stays zero.
        ByteBuffer userBuf = ByteBuffer.allocate(3072);
        Arrays.fill(userBuf.array(), (byte) 0x00);

        for (TimeZoneRule rule : userDb.legacyTimeZones) {
            byte[] serializedUid = new byte[3];
            // Only the low 24 bits of uid are kept, most significant byte first: 0x123456 gives 12
            // 34 56.
            serializedUid[0] = (byte) ((rule.uid >>> 16) & 0xFF);
            serializedUid[1] = (byte) ((rule.uid >>> 8) & 0xFF);
            serializedUid[2] = (byte) (rule.uid & 0xFF);
            Logger.info(ByteStringEncoder.appendEncoded(serializedUid, new StringBuilder("serializeUIDForUser: UIData = ")));
            userBuf.put(serializedUid);

            byte[] bcdPinBytes = null;
            // A missing PIN becomes three 0xEE bytes after the copy below.
            if (rule.pin == null) {
                bcdPinBytes = new byte[5];
                Arrays.fill(bcdPinBytes, (byte) 0xEE);
            } else {
                long bcdpinlong = 0L;
                // Digits fill 4-bit nibbles from the top of the long, and digit 0 is stored as 10.
                // PIN "1203" gives 0x12A3 followed by zeros, so the three bytes kept are 12 A3 00.
                for (int i = 0, shift = 64; i < rule.pin.length(); i++) {
                    shift -= 4;
                    long digit = Character.getNumericValue(rule.pin.charAt(i));
                    if (digit == 0)
                        digit = 10L;
                    bcdpinlong |= digit << shift;
                }
                bcdPinBytes = ByteBuffer.allocate(Long.BYTES).order(ByteOrder.BIG_ENDIAN).putLong(bcdpinlong).array();
            }
            // Only the first three bytes, six digits, are sent; any later digits are dropped.
            byte[] serializedBCDPIN = Arrays.copyOf(bcdPinBytes, 3);
            Logger.info(ByteStringEncoder.appendEncoded(serializedBCDPIN, new StringBuilder("serializeBCDPINForUser: BCDPIN = ")));
            userBuf.put(serializedBCDPIN);
        }

        oneTimeUserDb = userBuf.array();
        for (int page = 0; page < blocks; page++) {
            Logger.info(String.format("Transmitting user data page: %d of %d", page + 1, blocks));

            int offset = page * 256;
            if (offset > oneTimeUserDb.length)
                break;

            byte[] payloadBuffer = new byte[256];
            Arrays.fill(payloadBuffer, (byte) 0xFF);
            System.arraycopy(oneTimeUserDb, offset, payloadBuffer, 0, Math.max(Math.min(256, oneTimeUserDb.length - offset), 0));
            if (stopRequested) {
                throw TSException.errorWithDescription("", TSException.ErrorCode.GENERAL_ERROR);
            }
            commandSender.sendDataToLock(deviceInfo.getDeviceTarget(), NigelConstants.SUB_COMMAND.CMD_PROGRAM_ONETIME_USER, NigelConstants.EncryptionType.NONE, page + 1, payloadBuffer, payloadBuffer.length, 3);
            // Progress divides by blocks + 1, so the last page reports 12/13 and the end command
            // brings it to 1.
            notifyProgress((double) (page + 1) / (blocks + 1), PROGRESS_STAGE);
        }

        commandSender.sendEndData(deviceInfo.getDeviceTarget(), NigelConstants.SUB_COMMAND.CMD_PROGRAM_ONETIME_USER);
        notifyProgress(1d, PROGRESS_STAGE);
    }

    /**
     * Does nothing without a callback; a null err means success.
     */
    public final void notifyCompletion(final IDeviceService sender, final TSException err) {
        if (completionCallback != null) {
            completionCallback.onComplete(sender, err);
        }
    }

    /**
     * Does nothing without a callback. The callback takes the stage first and the progress second.
     */
    public final void notifyProgress(final double progress, final String stage) {
        if (progressCallback != null) {
            progressCallback.onProgress(stage, progress);
        }
    }

    @Override
    public String getServiceName() {
        return "PROGRAM_LOCK_SERVICE";
    }

    @Override
    public Class<? extends DeviceManagerStateBase> getStateClass() {
        return ProgramLockState.class;
    }

    /**
     * Authenticates again, then writes programInfo's door name to the lock. The reason string
     * serves as the progress stage, so progress goes 0, 0.5, 1 under that label. Errors are thrown
     * to programDoorData.
     */
    public final void updateDoorFriendlyName(String reason) throws TSException {
        Logger.info("NigelProgramLockService updateDoorFriendlyName starts...");
        final NigelCommandSender commandSender = this.commandSender;

        Logger.info("NigelProgramLockService door friendly name: " + programInfo.getDoorName());

        final String PROGRESS_STAGE = reason;
        notifyProgress(0, PROGRESS_STAGE);

        final NigelDeviceInfo deviceInfo = this.deviceInfo;
        authManager.authenticateDevice(deviceInfo.getDeviceTarget(), deviceInfo.getAddress(), commandSender);

        notifyProgress(0.5, PROGRESS_STAGE);

        commandSender.setNigelFriendlyDoorNameForTarget(deviceInfo.getDeviceTarget(), programInfo.getDoorName());

        Logger.info("NigelProgramLockService updateDoorFriendlyName complete successful");
        notifyProgress(1d, PROGRESS_STAGE);
    }

    /**
     * Stores the callbacks, door info and sync flag in fields that the later steps read, then
     * loads the door file and either programs it or handles a parse failure.
     */
    @Override
    public void programLockWithDoorInfo(final DoorContext programInfo,
                                        final IDeviceService.ServiceCompletionCallback completionCallback,
                                        final IDeviceService.ServiceProgressCallback progressCallback,
                                        final IDeviceService.ServiceEventHandler eventHandler,
                                        boolean syncMode,
                                        String source) {
        this.completionCallback = completionCallback;
        this.progressCallback = progressCallback;
        this.programInfo = programInfo;
        this.syncMode = syncMode;
        Logger.info("NigelProgramLockService started...");

        final String PROGRESS_STAGE = ProgressStages.PROGRAMMING;
        notifyProgress(0, PROGRESS_STAGE);

        // A null parser and a load failure both end the run through completion only, without
        // analytics.
        doorFile = programInfo.getDoorFileParser();

        try {
            if (doorFile == null) {
                String errorDescription = context.getString(R.string.error_unable_to_parse_door_file);
                notifyCompletion(this, TSException.errorWithDescription(errorDescription, TSException.ErrorCode.GENERAL_ERROR));
                return;
            }

            // parseFailed is read only after loading returns without throwing.
            doorFile.loadDoorFile(deviceInfo);
        } catch (TSException err) {
            Logger.exception(err, "NigelProgramLockService got door file parse error: " + err.getMessage());
            notifyCompletion(this, err);
            return;
        }

        // With an event handler the user is asked whether to continue, and
        // ContinueProgrammingHandler carries the source on. Without one the run fails with an
        // invalid-format error.
        if (doorFile.parseFailed) {
            if (eventHandler != null) {
                String description = context.getString(R.string.IDS_STRING_INCORRECT_DOOR_DATA);
                eventHandler.onEvent(DeviceServiceBase.ServiceEventType.INFORMATION_WITH_CALLBACK, description, new ContinueProgrammingHandler(this, source));
            } else {
                String description = context.getString(R.string.error_invalid_door_file_format);
                notifyCompletion(this, TSException.errorWithDescription(description, TSException.ErrorCode.GENERAL_ERROR));
                // On this path the failure is also sent to analytics.
                reportAnalytics("N/A", "N/A", TSException.errorWithDescription(context.getString(R.string.error_invalid_door_file_format), TSException.ErrorCode.GENERAL_ERROR), false, source);
            }
        } else {
            programDoorData(source);
        }
    }

    @Override
    public void stopSendingData() {
        // A stop takes effect at the next page check in programUserDb or programSmt, not in the
        // middle of a command.
        stopRequested = true;
    }
}
