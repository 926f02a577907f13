/*
 * Authenticates the app to a Nigel device with a challenge-response exchange and, if needed,
 * re-pairs the device to the stored current coupling password. authenticateDevice first needs
 * hardware/firmware info, then tries the current password, then the old one, then the default one.
 * When a fallback password is the one that works, it pairs the device with the current password
 * and authenticates again. The instance fields record the outcome of the latest authenticateDevice
 * call, and the static helpers do the hashing, the pairing command, reading passwords from the
 * coupling content provider, and exiting programming mode. pairDevice handles the opposite case,
 * where the current password is expected to fail.
 */
package com.telmetia.tigershark.model.service.nigel;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.DeviceInfo;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.TSException.ErrorCode;
import com.telmetia.tigershark.model.service.nigel.commands.NigelAuthenticationChallengeResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelAuthenticationResultResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelCommandResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelConstants;
import com.telmetia.tigershark.model.service.nigel.commands.NigelHwFwInfoResponse;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;
import com.telmetia.tigershark.utils.User;

import unnamed.Logger2;
import unnamed.PimUtils;
import unnamed.ResourceUtil;
import unnamed.AppHolder;

public class NigelAuthenticateManager {

    /**
     * Appended to the password before the inner MD5 in both authenticateWithPassword and
     * pairWithPassword. Both must use the same value, because the hash sent when pairing is the
     * same inner hash the challenge answer is built on.
     */
    private static final String MASTER_KEY = "HASH_SALT_PLACEHOLDER";
    /**
     * Last fallback in authenticateDevice after the old password fails, and the value
     * isDefaultCouplingPwdInUse compares against.
     */
    private static final String DEFAULT_PASSWORD = "123456";

    /**
     * Current password loaded by authenticateDevice; step 3 pairs the device with it.
     */
    public String couplingPassword;
    /**
     * True once any password (current, old or default) gets NO_ERROR during the latest
     * authenticateDevice call.
     */
    public boolean authenticated = false;
    /**
     * True when the current password did not work on the first attempt. Combined with
     * authenticated, it means a fallback password succeeded and the device must be re-paired.
     */
    public boolean authFailed = false;
    /**
     * Outcome of the latest step. It is set to PAIR_PASSWORD_CHANGED after a successful re-pair;
     * since that is not NO_ERROR, authenticateDevice ends by throwing with that code.
     */
    public TSException.ErrorCode lastErrorCode = TSException.ErrorCode.GENERAL_ERROR;

    /**
     * Chooses which stored field (password or oldPassword) retrieveCouplingPass decrypts.
     */
    public enum AuthPasswordType {
        AUTH_PASS,
        AUTH_OLD_PASS
    }

    /**
     * Start to authenticate device with the strongest possible password. It can be:
     * default or old pass after code modification or new pass
     *
     * @param commandSender command sender for sending commands to the device
     * @param target        device
     * @param address       device
     */
    public void authenticateDevice(final NigelConstants.TARGET target, final NigelConstants.ADDRESS address, final INigelCommandSender commandSender) throws TSException {
        Logger2.debug("authenticateDevice started for target=%s, address=%s", target, address);
        TSException.ErrorCode errorCode;

        // Collects the device properties from the first hardware/firmware response that actually
        // contains the info.
        final DevicePropertiesManager deviceProps = new DevicePropertiesManager();
        NigelHwFwInfoResponse hwFwResponse = null;
        // Up to three attempts. A thrown TSException or an empty response just moves on to the
        // next try.
        for (int counter = 0; counter < 3; ++counter) {
            try {
                hwFwResponse = commandSender.getNigelHwFwInfoForTarget(target);
            } catch (TSException e) {
                Logger2.error(e, "Exception during HwFw retrieval");
                hwFwResponse = null;
            }
            if (hwFwResponse == null || !hwFwResponse.hasHwFwInfo()) {
                continue;
            }
            deviceProps.put(hwFwResponse.getDevicePropertiesManager());
            break;
        }

        // All three attempts failed, so no authentication is tried at all.
        if (hwFwResponse == null || !hwFwResponse.hasHwFwInfo()) {
            Logger2.info("No response or no HW/FW info");
            throw TSException.generalError();
        }

        couplingPassword = retrieveCouplingPass(AuthPasswordType.AUTH_PASS);
        // Reset so that flags left over from an earlier call on this instance cannot trigger the
        // step 3 re-pair.
        authenticated = false;
        authFailed = false;
        // May be null. The CT5000 timeout retry below is then skipped.
        DeviceInfo deviceInfo = AppHolder.getInstance().getTigershark().deviceInfo;
        // step 1. trying to authenticate with current password
        if (!TextUtils.isEmpty(couplingPassword)) {
            errorCode = authenticateWithPassword(couplingPassword, target, address, commandSender);
            lastErrorCode = errorCode;
            if (ErrorCode.NO_ERROR == errorCode) {
                authenticated = true;
            } else if (ErrorCode.CONNECTION_TIMEOUT == errorCode
                    && deviceInfo != null
                    && deviceInfo.isCT5000()) {
                // One extra attempt, only for CT5000 devices that timed out. Any other failure
                // goes straight to the old-password step.
                lastErrorCode = authenticateWithPassword(couplingPassword, target, address, commandSender);
                if (ErrorCode.NO_ERROR == lastErrorCode) {
                    authenticated = true;
                } else {
                    authFailed = true;
                    Logger2.debug("Can't authenticate with current password");
                }
            } else {
                authFailed = true;
                Logger2.debug("Can't authenticate with current password");
            }
        } else {
            // An empty current password counts as a failure, so the old and default passwords are
            // still tried.
            authFailed = true;
            Logger2.debug("Current password is empty");
        }

        // step 2. if step 1 is unsuccessfull we should check old password
        if (authFailed) {
            // Read only after the current password failed. An empty result leads to the branch
            // further down.
            final String oldPassword = retrieveCouplingPass(AuthPasswordType.AUTH_OLD_PASS);
            if (!TextUtils.isEmpty(oldPassword)) {
                lastErrorCode = authenticateWithPassword(oldPassword, target, address, commandSender);
                if (ErrorCode.NO_ERROR == lastErrorCode) {
                    authenticated = true;
                } else {
                    // If the old password doesn't work we should try the default one
                    lastErrorCode = authenticateWithPassword(DEFAULT_PASSWORD, target, address, commandSender);
                    // Old and default passwords both failed, so the code from the default attempt
                    // is thrown.
                    if (ErrorCode.NO_ERROR != lastErrorCode) {
                        Logger2.debug("Error device authenticating with an old password");
                        throw TSException.errorWithDescription("", lastErrorCode);
                    } else {
                        authenticated = true;
                    }
                }
            } else { // old password is empty
                Logger2.debug("Old password is empty");
                // Not-in-programming-mode is not thrown here. Since authenticated stays false,
                // step 3 is skipped and the final check throws it with the localized "not coupled"
                // text.
                if (ErrorCode.DEVICE_IS_NOT_IN_PROGRAM_MODE != lastErrorCode) {
                    throw TSException.errorWithDescription("", TSException.AuthErrorCode.OLD_PASS_EMPTY);
                }
            }
        }

        // step 3. If step 2 is successfull we pair the device with the current password
        if (authenticated && authFailed) {
            Logger2.debug("Device was authenticated");
            // Reached only when a fallback password worked. The device is set back to the current
            // password.
            lastErrorCode = pairWithPassword(couplingPassword, target, address, commandSender);
            if (ErrorCode.NO_ERROR != lastErrorCode) {
                Logger2.debug("Exit programming mode after error: %s", lastErrorCode);
                // Pairing failed, so up to three attempts are made to leave programming mode.
                // lastErrorCode keeps the pairing error and is thrown below.
                for (int counter = 0; counter < 3; ++counter) {
                    if (safeExitProgrammingMode(commandSender, target, address)) {
                        Logger2.debug("Exit programming mode successfully");
                        break;
                    }
                }
            } else {
                // Confirms the new pairing. On success the NO_ERROR is replaced with
                // PAIR_PASSWORD_CHANGED so the caller learns the password was changed.
                lastErrorCode = authenticateWithPassword(couplingPassword, target, address, commandSender);
                if (ErrorCode.NO_ERROR == lastErrorCode) {
                    lastErrorCode = ErrorCode.PAIR_PASSWORD_CHANGED;
                    Logger2.debug("Authenticated successfully after pairing");
                } else {
                    Logger2.debug("Authenticated NOT successfully after pairing. Result: %s", lastErrorCode);
                }
            }
        }

        // Every result other than NO_ERROR ends in an exception, including PAIR_PASSWORD_CHANGED
        // after a successful re-pair.
        if (ErrorCode.NO_ERROR != lastErrorCode) {
            if (ErrorCode.DEVICE_IS_NOT_IN_PROGRAM_MODE == lastErrorCode) {
                // Not-in-programming-mode gets a user-facing message from resources. Every other
                // code is thrown without a description.
                String message = AppHolder.getInstance().getApplication().getString(R.string.IDS_STRING_LOCK_NOT_COUPLED);
                throw TSException.errorWithDescription("Device authentication is not successful (%s) map to -=Not in PGM=-", message, lastErrorCode);
            }
            throw TSException.errorWithDescription("", lastErrorCode);
        }
    }

    /**
     * Try to authenticate with the given password
     *
     * @param password      password that we want to try authenticate with
     * @param target        device target
     * @param address       device address
     * @param commandSender command sender
     * @return the error code; will be {@link TSException.ErrorCode#NO_ERROR} if no exceptions were thrown and the device responded with success = true
     */
    public static TSException.ErrorCode authenticateWithPassword(final String password, final NigelConstants.TARGET target, final NigelConstants.ADDRESS address, final INigelCommandSender commandSender) {
        Logger2.debug(String.format("performDeviceAuthentication. target=%s, address=%s", target, address));

        // Stays GENERAL_ERROR if the result response is null.
        TSException.ErrorCode result = TSException.ErrorCode.GENERAL_ERROR;
        try {
            // First round trip: the device returns a challenge value (getLockAuth) that is mixed
            // into the answer.
            NigelAuthenticationChallengeResponse challengeResponse = commandSender.getNigelAuthenticationChallenge(target, address);
            if (challengeResponse != null && !challengeResponse.hasErrors()) {
                // Answer = uppercase MD5 hex of (uppercase MD5 hex of password + MASTER_KEY,
                // followed by the challenge). The inner part matches the hash pairWithPassword
                // sends.
                final NigelAuthenticationResultResponse authResultResponse = commandSender.getNigelAuthenticationResult(
                        target,
                        address,
                        PimUtils.md5Hex(PimUtils
                                .md5Hex(password + MASTER_KEY)
                                .toUpperCase() + challengeResponse.getLockAuth())
                                .toUpperCase()
                );
                if (authResultResponse != null) {
                    if (authResultResponse.hasErrors()) {
                        result = authResultResponse.getErrorCode();
                        Logger2.info("performDeviceAuthentication has error " + result);
                    } else if (authResultResponse.isAuthSuccess()) {
                        result = TSException.ErrorCode.NO_ERROR;
                        Logger2.info("performDeviceAuthentication successful");
                    } else {
                        // An error-free but unsuccessful answer is reported as
                        // not-in-programming-mode, which callers treat as the device not being
                        // coupled.
                        result = TSException.ErrorCode.DEVICE_IS_NOT_IN_PROGRAM_MODE;
                        Logger2.info(String.format("Device authentication is not successful (%s) map to -=Not in PGM=-", authResultResponse.getErrorCode()));
                    }
                } else {
                    Logger2.info("performDeviceAuthentication response is empty");
                }
            } else {
                // Returns before the final log line. A null challenge becomes CONNECTION_TIMEOUT
                // on any device type.
                return challengeResponse == null
                        ? TSException.ErrorCode.CONNECTION_TIMEOUT
                        : challengeResponse.getErrorCode();
            }
        } catch (TSException e) {
            Logger2.info("performDeviceAuthentication exception: " + e);
            final DeviceInfo deviceInfo = AppHolder.getInstance().getTigershark().deviceInfo;
            // A thrown timeout stays CONNECTION_TIMEOUT only for CT5000 devices. Every other
            // exception becomes GENERAL_ERROR, so the timeout retry in authenticateDevice is
            // reached only for CT5000.
            result = e.getCode() == TSException.ErrorCode.CONNECTION_TIMEOUT && deviceInfo != null && deviceInfo.isCT5000()
                    ? TSException.ErrorCode.CONNECTION_TIMEOUT
                    : TSException.ErrorCode.GENERAL_ERROR;
        }
        Logger2.debug(String.format("performDeviceAuthentication. finished with result: %s", result));
        return result;
    }

    /**
     * Pair lock with the given password
     *
     * @param password      password that we want to pair with
     * @param target        device target
     * @param address       device address
     * @param commandSender command sender
     * @return error code of the sent command response
     */
    public static TSException.ErrorCode pairWithPassword(final String password, final NigelConstants.TARGET target, final NigelConstants.ADDRESS address, final INigelCommandSender commandSender) {
        Logger2.debug("performDevicePair with target=%s, address=%s", target, address);

        // Only the inner hash is sent, with no challenge involved.
        final String pairPassword = PimUtils.md5Hex(password + MASTER_KEY).toUpperCase();

        NigelCommandResponse pairResponse = null;
        TSException.ErrorCode pairErrorCode = null;
        try {
            pairResponse = commandSender.sendNigelAuthHash(target, address, pairPassword);

        } catch (TSException e) {
            // Keeps the exception's code so a not-in-programming-mode refusal survives the check
            // below.
            pairErrorCode = (TSException.ErrorCode) e.getCode();
            Logger2.debug("error on pairing: %s", e);
        }

        // Result rules: a response gives its own code; no response with a not-in-programming-mode
        // exception keeps that code; no response otherwise (including no exception at all) gives
        // GENERAL_ERROR.
        if (pairResponse == null && pairErrorCode != TSException.ErrorCode.DEVICE_IS_NOT_IN_PROGRAM_MODE) {
            Logger2.debug("Pair response is null");
            pairErrorCode = ErrorCode.GENERAL_ERROR;
        } else if (pairResponse != null) {
            pairErrorCode = pairResponse.getErrorCode();
        }

        Logger2.debug("Pair with device result = %s", pairErrorCode);
        return pairErrorCode;
    }

    /**
     * Check if default password is in use
     *
     * @return the match result of the default password with the one which is currently used
     */
    public static boolean isDefaultCouplingPwdInUse() {
        // Reads and decrypts the stored current password. An empty result simply compares unequal.
        final String currentPassword = retrieveCouplingPass(AuthPasswordType.AUTH_PASS);
        return TextUtils.equals(DEFAULT_PASSWORD, currentPassword);
    }

    /**
     * Returns the decrypted password from the coupling user row with id 1, or an empty string if
     * the cursor is null or the row is missing. Each field is decrypted with its own key name.
     */
    public static String retrieveCouplingPass(final AuthPasswordType passwordType) {
        String authPwd = "";
        final Application application = AppHolder.getInstance().getApplication();
        final ContentResolver contentResolver = application.getContentResolver();
        final Uri uri = Uri.withAppendedPath(User.CouplingUserContract.COUPLING_URI, String.valueOf(1));
        final Cursor userCursor = contentResolver.query(uri, null, null, null, null);
        try {
            if (userCursor != null && userCursor.moveToFirst()) {
                final User user = User.UserContract.fromCursor(userCursor);

                if (passwordType == AuthPasswordType.AUTH_PASS) {
                    authPwd = ResourceUtil.readSecureString(application, user.password, "couple_current_pass");
                } else {
                    authPwd = ResourceUtil.readSecureString(application, user.oldPassword, "couple_old_pass");
                }
            }
        } finally {
            // Closed in finally so the cursor is released even if reading or decrypting throws.
            if (userCursor != null) {
                userCursor.close();
            }
        }
        return authPwd;
    }

    /**
     * Exit programming mode.
     * Ignores TSException and returns boolean indicating if had made it or not
     *
     * @param commandSender valid command sender instance
     * @param target        device target
     * @param address       device address
     * @return true if exiting programming mode command was sent successfully and response is accurate, false - otherwise
     */
    public static boolean safeExitProgrammingMode(final INigelCommandSender commandSender, final NigelConstants.TARGET target, final NigelConstants.ADDRESS address) {
        Logger2.debug(String.format("Exiting programming mode: target=%s, address=%s", target, address));
        boolean result;

        try {
            final NigelCommandResponse response = commandSender.exitProgrammingMode(target, address);
            // Success needs a non-null response without errors. Exceptions are logged and turned
            // into false, so callers can retry or ignore the result.
            result = response != null && !response.hasErrors();
        } catch (TSException e) {
            Logger2.debug("Exception on exit programming mode: %s", e);
            result = false;
        }

        Logger2.debug("Exiting programming mode with result=" + result);
        return result;
    }

    /**
     * Pairs a device that does not yet accept the current password. If the current password
     * already works, it throws ALREADY_PAIRED. If direct pairing is refused because the device is
     * not in programming mode, it authenticates with the old password, pairs with the current one,
     * and reports PAIRING_PASS_CHANGED as an exception. Any non-NO_ERROR outcome is thrown.
     */
    public void pairDevice(final NigelConstants.TARGET target, final NigelConstants.ADDRESS address, final INigelCommandSender commandSender) throws TSException {
        Logger2.debug("Start smart device pair...");

        // Leaves any programming session that is still open before starting. The result is
        // ignored.
        safeExitProgrammingMode(commandSender, target, address);

        final String couplingPass = retrieveCouplingPass(AuthPasswordType.AUTH_PASS);

        // The wider TSExceptionCode type lets this variable hold both ErrorCode and AuthErrorCode
        // values.
        TSException.TSExceptionCode errorCode = authenticateWithPassword(couplingPass, target, address, commandSender);
        if (ErrorCode.NO_ERROR == errorCode) {
            throw TSException.errorWithDescription("", TSException.AuthErrorCode.ALREADY_PAIRED);
        }

        Logger2.debug("Trying to pair with current password");
        errorCode = pairWithPassword(couplingPass, target, address, commandSender);

        // Amounts to "pairing answered not-in-programming-mode". Every other pairing failure skips
        // the fallback and is thrown below.
        if (ErrorCode.NO_ERROR != errorCode && ErrorCode.DEVICE_IS_NOT_IN_PROGRAM_MODE == errorCode) {
            Logger2.debug("Pairing failed; trying to auth with current password");
            errorCode = authenticateWithPassword(couplingPass, target, address, commandSender);
            if (ErrorCode.NO_ERROR != errorCode) {

                // Not checked for emptiness here, unlike authenticateDevice. The empty string is
                // passed to authenticateWithPassword as is.
                final String oldPass = retrieveCouplingPass(AuthPasswordType.AUTH_OLD_PASS);
                Logger2.debug("Auth failed; trying to auth with old password");
                errorCode = authenticateWithPassword(oldPass, target, address, commandSender);
                if (ErrorCode.NO_ERROR == errorCode) {
                    Logger2.debug("Auth succeeded; trying to pair with current password");
                    errorCode = pairWithPassword(couplingPass, target, address, commandSender);
                    if (ErrorCode.NO_ERROR == errorCode) {
                        // A successful re-pair is still surfaced as an exception carrying
                        // PAIRING_PASS_CHANGED.
                        errorCode = TSException.AuthErrorCode.PAIRING_PASS_CHANGED;
                    }
                    // Runs whether or not the re-pair worked, closing the session opened by the
                    // old-password authentication.
                    safeExitProgrammingMode(commandSender, target, address);
                } else {
                    Logger2.debug("Auth NOT succeeded. Old pass is incorrect");
                }
            } else {
                Logger2.debug("Device is already paired");
                // The current password worked on the second try, so this is reported as
                // ALREADY_PAIRED and the session is closed.
                errorCode = TSException.AuthErrorCode.ALREADY_PAIRED;
                safeExitProgrammingMode(commandSender, target, address);
            }
        }

        if (ErrorCode.NO_ERROR != errorCode) {
            throw TSException.errorWithDescription("", errorCode);
        }
    }
}
