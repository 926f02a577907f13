/*
 * Sends command requests to a device over a serial port and turns each reply into a typed response
 * object. Nearly every public command method builds one request, pairs it with the expected
 * response class, and passes both to sendWithRetries, which calls sendRequest up to the given
 * number of times. sendRequest creates the response by reflection, links it to the request, drains
 * stale bytes from the port, writes the request bytes and then polls the port. It feeds each chunk
 * read to the response until the response reports completion or the reply window closes. The
 * serial port passed to the constructor is the only state, and every call both drains and writes
 * it, so one command's exchange should finish before the next starts; late bytes from an earlier
 * exchange are thrown away by the next one's drain. Most wrappers make one attempt, so a failure
 * reaches the caller as a TSException, while null means the port was missing or the response
 * object could not be created.
 */
package com.telmetia.tigershark.model.service.nigel;

import android.os.SystemClock;

import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.commands.GetAPMPartnerIdRequest;
import com.telmetia.tigershark.model.service.nigel.commands.GetAPMPartnerIdResponse;
import com.telmetia.tigershark.model.service.nigel.commands.GetAPMReaderConfigRequest;
import com.telmetia.tigershark.model.service.nigel.commands.GetAPMReaderConfigResponse;
import com.telmetia.tigershark.model.service.nigel.commands.GetAPMSerialNumbersRequest;
import com.telmetia.tigershark.model.service.nigel.commands.GetAPMSerialNumbersResponse;
import com.telmetia.tigershark.model.service.nigel.commands.GetWAPMBatteryValueRequest;
import com.telmetia.tigershark.model.service.nigel.commands.GetWAPMBatteryValueResponse;
import com.telmetia.tigershark.model.service.nigel.commands.GetWAPMConfigRequest;
import com.telmetia.tigershark.model.service.nigel.commands.GetWAPMConfigResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelAbortPIMLinkRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelAbortPIMLinkResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelAckResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelAuthenticationChallengeRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelAuthenticationChallengeResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelAuthenticationResultRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelAuthenticationResultResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelCT5000UpdateBasicOfflineInfoRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelClearCacheRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelCommandRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelCommandResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelConstants.ADDRESS;
import com.telmetia.tigershark.model.service.nigel.commands.NigelConstants.EncryptionType;
import com.telmetia.tigershark.model.service.nigel.commands.NigelConstants.FIRMWARE_TYPE;
import com.telmetia.tigershark.model.service.nigel.commands.NigelConstants.SUB_COMMAND;
import com.telmetia.tigershark.model.service.nigel.commands.NigelConstants.TARGET;
import com.telmetia.tigershark.model.service.nigel.commands.NigelConstants.WAPM_TYPE;
import com.telmetia.tigershark.model.service.nigel.commands.NigelDataTransferRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelEndDataRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelEraseFipsRFKeyRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelEraseRFKeyResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelExecuteCodeSegmentRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelExitProgrammingModeRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelFactoryDefaultResetRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelFipsRFKeyAckResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelFlashStateCRCRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelFwCapabilityInfoRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelFwCapabilityInfoResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetAuditsFromLockRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetAuditsFromLockResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetBasicOfflineInfoRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetBasicOfflineInfoResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetBasicOnlineLockConfigRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetBasicOnlineLockConfigResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetBasicPIBInfoRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetBasicPIBInfoResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetBatteryLevelsRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetBatteryLevelsResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetCT5000BasicOfflineInfoRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetCT5000BasicOfflineInfoResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetDiagnosticDataFromLockRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetDiagnosticDataFromLockResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetDiagnosticInfoRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetDiagnosticInfoResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetDoorNameRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetDoorNameResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetFriendlyDoorNameRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetFriendlyDoorNameResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetFullFWVersionRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetFullFWVersionResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetPIMBasicConfigRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetPIMBasicConfigResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetPIMDiagnosticInfoRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetPIMDiagnosticInfoResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetPIMFullConfigRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetPIMFullConfigResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetPIMStartPollingRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetPIMStartPollingResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetReaderConfigRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetReaderConfigResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetRfKeyStatusRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetTimeRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetTimeResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetWAPMConfigRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetWAPMConfigResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetWAPMStartPollingRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetWAPMStartPollingResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetWRIReaderInfoRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetWRIReaderInfoResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelHwFwInfoRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelHwFwInfoResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelLocalInfoRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelLocaleInfoResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelPacketAckResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelPacketRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelSendAuthenticationHashRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelSendFipsRFKeyRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelSetBasicPIBInfoRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelSetCO220ConfigurationInfoRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelSetFriendlyDoorNameRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelSetPIMBasicInfoRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelSetPIMChannelRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelSetPIMChannelResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelSetPIMConfigRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelSetPIMConfigResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelSetPIMLinkRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelSetPIMLinkResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelSetPIMWORTimeoutRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelSetPIMWORTimeoutResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelSetReaderInfoRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelSetTimeRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelSetWRIReaderInfoRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelSetWapmConfigRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelSetWapmConfigResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelUpdateBasicOfflineInfoRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelUpdateBasicOnlineInfoRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelWAPMLockControlRequest;
import com.telmetia.tigershark.model.service.nigel.commands.NigelWAPMLockControlResponse;
import com.telmetia.tigershark.model.service.nigel.commands.UpdateNigelRS485AddressRequest;

import java.util.IllegalFormatException;

import unnamed.ByteStringEncoder;
import unnamed.Logger;
import unnamed.SerialPort;

/** NigelCommandSender is responsible to send commands to remote devices and wait for responses.
 *
 */
public class NigelCommandSender implements INigelCommandSender
{
    /* SerialPort implementation available for sending commands */
    public final SerialPort serialChannel;

    /**
     * The port is stored as given, with no null check; sendRequest tests it on each call and
     * returns null instead of sending, so a sender built with null makes the wrappers return null
     * rather than throw.
     */
    public NigelCommandSender(SerialPort mSerialChannel)
    {
        this.serialChannel = mSerialChannel;
    }

    /** Generic send+parse request method. This methods sends given request,
     * waits for response with defined maximum timeout (based on subcommand),
     * logs sent and received data and returns response instance if passed.
     * @param request request instance to send
     * @param responseClass class of response object to create (response will be derived from given request)
     * @param <T> class derived from NigelCommandResponse
     * @return instance of the given response class with received data
     */
    public final <T extends NigelCommandResponse> T sendRequest(NigelCommandRequest request,
                                                                Class<? extends T> responseClass) throws TSException
    {
        // A missing port is reported as null, not as a TSException; sendWithRetries treats that as
        // a failed attempt and retries, and every retry fails the same way.
        if (serialChannel == null) {
            Logger.log("NG_ERROR: request class or mSerialChannel is null");
            return null;
        }

        T response = null;

        try {
            // newInstance needs an accessible no-argument constructor on the response class. Each
            // call, and so each retry, gets its own response object, so bytes gathered by a failed
            // attempt never reach the next one.
            response = responseClass.newInstance(); // create an instance of the given response class
        }
        catch (InstantiationException e) {
            // Reflection failures are only logged here; the null check below turns them into a
            // null return rather than a thrown exception.
            Logger.log("instantiation of response object: %s", e);
        }
        catch (IllegalAccessException e) {
            Logger.log("instantiation of response object: %s", e);
        }

        if (response == null) {
            Logger.log("NG_SEND ERROR: can't create instance of response class" + request);
            return null;
        }

        // The request is attached before any bytes are added, so every addResponseData call in the
        // loop below runs on a response that already knows its request.
        response.setRequest(request); // set request related for given response instance

        // The bytes are built once, and the same array is both logged in encoded form and written
        // to the port, so the log shows exactly what went out.
        byte[] data = request.getDataRepresentation(); // get request data representation

        Logger.log(ByteStringEncoder.appendEncoded(data, new StringBuilder("NG_SEND:").append(request).append(" data:"))); // dump request presentation

        // discard any data left over before sending the request
        if (serialChannel.isReady()) {
            // Bytes already waiting on the port, such as a late reply to an earlier request that
            // timed out, are read and dropped. Without this step they would be fed into the new
            // response and could be taken as its reply.
            byte[] unexpected = serialChannel.readBuffer();
            if (unexpected.length > 0) {
                Logger.log(ByteStringEncoder.appendEncoded(unexpected, new StringBuilder("NG: Discarded data: ")));
            }
        }

        // Writing only after the drain means anything read from here on is credited to this
        // request.
        serialChannel.write(data); // send request data

        long currentTime = 0,
             maxTime = 0;

        // The reply window depends on the request's sub-command: reflashing firmware and
        // programming the database get 6000 ms, and every other command gets 200 ms. For example,
        // a database-program request written at t = 50000 ms may poll until 56000 ms, while a time
        // query written at the same moment stops at 50200 ms.
        if (request.getSubCommand() == SUB_COMMAND.CMD_REFLASH_FIRMWARE
            ||
            request.getSubCommand() == SUB_COMMAND.CMD_PROGRAM_DATABASE) {
            currentTime = System.currentTimeMillis();
            maxTime = currentTime + 6000;
        }
        else {
            currentTime = System.currentTimeMillis();
            maxTime = currentTime + 200;
        }

        // The deadline is checked only before each wait, so a wait that starts just before maxTime
        // can run past it for as long as that last setTimeout call takes. The loop also ends as
        // soon as the response reports completion, even if time remains.
        while (!response.isCompleted() && System.currentTimeMillis() < maxTime) {
            // Each pass waits using the request's own timeout. A read happens only when this
            // returns true and the port is ready; a false result is logged and the loop tries
            // again until the window closes.
            boolean waitResult = serialChannel.setTimeout(1, request.getTimeout());
            Logger.log("NG_RESULT: " + waitResult);

            if (waitResult && serialChannel.isReady()) {
                // Chunks are appended in arrival order. The response decides from the bytes it has
                // gathered whether it is complete or has recorded an error, and completion ends
                // the loop.
                response.addResponseData(serialChannel.readBuffer()); // fetch received data into response
            }
        }

        // An error recorded by the response takes precedence over a timeout. A failed response is
        // reported with its own error even if the window also ran out.
        TSException exception = response.getLastError();
        // This log line is written on every path, including success, where it shows a null
        // lastError.
        Logger.log("NG_RECV: " + response.getClass().getSimpleName() + " lastError " + exception);

        if (exception != null) {
            throw exception;
        }
        else if (!response.isCompleted()) {
            // Reached when the window closed before the response completed and no error was
            // recorded, including when no bytes arrived at all.
            throw TSException.timeoutError();
        }

        // Only a response that completed without a recorded error gets here.
        return response;
    }

    /** Generic method to send request with retries. If no response passed the sent is
     *  repeated n-th times, the same as for exceptions happened during request-response
     *  chain. The last exception is thrown only if all attempts failed.
     *
     * @param request request instance to send
     * @param responseClass class of response object to create (response will be derived from given request)
     * @param attempts number of attempts
     * @param <T> class derived from NigelCommandResponse
     * @return instance of the given response class with received data
     */
    public final <T extends NigelCommandResponse> T sendWithRetries(NigelCommandRequest request,
                                                                    Class<? extends T> responseClass,
                                                                    int attempts) throws TSException
    {
        // exception holds the most recent thrown failure, and a later attempt that returns null
        // does not clear it. With attempts = 3, if the first attempt times out and the next two
        // return null, the timeout from the first attempt is thrown at the end.
        TSException exception = null;
        T response = null;

        // With attempts of zero or less the body never runs, nothing is sent, and the method
        // returns null.
        for (int i = 0; i < attempts; ++i) {
            try {
                // The same request object is used on every attempt, so each retry asks it for its
                // bytes again and resends the same command.
                response = sendRequest(request, responseClass);

                // A null result means sendRequest could not send or could not build the response;
                // it counts as a failed attempt, and the loop moves on without recording an
                // exception.
                if (response != null) {
                    return response;
                }
            }
            catch (TSException e) {
                exception = e;
            }
            catch (IllegalFormatException e) {
                // An IllegalFormatException from the exchange becomes the invalid-response
                // TSException, so callers see only TSException here. Other runtime exceptions are
                // not caught and end the retries at once.
                exception = TSException.invalidResponseError();
            }
        }

        // Success returns from inside the loop, so reaching this point means every attempt failed;
        // a thrown failure is preferred over returning null.
        if (exception != null) {
            throw exception;
        }

        // response is always null here, because a non-null result returns early; callers must
        // therefore handle null as well as TSException.
        return response;
    }

    /********************************************************************
     *   Public access methods which simplifies access to send methods
     *******************************************************************/
    @Override
    public NigelEraseRFKeyResponse eraseRFKey(TARGET target) throws TSException {
        // One attempt only: a TSException from the exchange reaches the caller unchanged, and null
        // comes back only when the port is missing or the response cannot be created.
        return sendWithRetries(new NigelEraseFipsRFKeyRequest(target),
                               NigelEraseRFKeyResponse.class, 1);
    }

    /**
     * Both the target and the numeric address go into the request; the class argument fixes both
     * the object created and the type returned.
     */
    @Override
    public GetAPMPartnerIdResponse getAPMPartnerId(TARGET target, int address) throws TSException {
        return (GetAPMPartnerIdResponse) sendWithRetries(new GetAPMPartnerIdRequest(target, address),
                                                         GetAPMPartnerIdResponse.class, 1);
    }

    /**
     * Sends the reader-config request for the caller's target and address and returns the parsed
     * GetAPMReaderConfigResponse after a single attempt.
     */
    @Override
    public GetAPMReaderConfigResponse getAPMReaderInfo(TARGET target, int address) throws TSException {
        return (GetAPMReaderConfigResponse) sendWithRetries(new GetAPMReaderConfigRequest(target, address),
                                                            GetAPMReaderConfigResponse.class, 1);
    }

    /**
     * No target is supplied; the request is built from the address alone.
     */
    @Override
    public GetAPMSerialNumbersResponse getAPMSerialNumbers(int address) throws TSException {
        return (GetAPMSerialNumbersResponse) sendWithRetries(new GetAPMSerialNumbersRequest(address),
                                                             GetAPMSerialNumbersResponse.class, 1);
    }

    /**
     * Each sequence value is a separate single-attempt exchange; this method does not loop over
     * sequences.
     */
    @Override
    public NigelGetAuditsFromLockResponse getNigelAuditsFromLock(TARGET target, int sequence) throws TSException {
        return (NigelGetAuditsFromLockResponse) sendWithRetries(new NigelGetAuditsFromLockRequest(target, sequence),
                                                                NigelGetAuditsFromLockResponse.class, 1);
    }

    /**
     * The challenge string that getNigelAuthenticationResult needs is supplied by its caller;
     * nothing in this class keeps the challenge returned here or links the two calls.
     */
    @Override
    public NigelAuthenticationChallengeResponse getNigelAuthenticationChallenge(TARGET target, ADDRESS address) throws TSException {
        return (NigelAuthenticationChallengeResponse) sendWithRetries(new NigelAuthenticationChallengeRequest(target, address),
                                                                      NigelAuthenticationChallengeResponse.class, 1);
    }

    /**
     * The caller's challenge string is passed into the request unchanged, and a single attempt is
     * made.
     */
    @Override
    public NigelAuthenticationResultResponse getNigelAuthenticationResult(TARGET target, ADDRESS address, String challenge) throws TSException {
        return (NigelAuthenticationResultResponse) sendWithRetries(new NigelAuthenticationResultRequest(target,
                                                                        address, challenge),
                                                                   NigelAuthenticationResultResponse.class, 1);
    }

    /**
     * Only the target is supplied by the caller; anything else the request carries is set by the
     * request class.
     */
    @Override
    public NigelGetBasicOfflineInfoResponse getNigelBasicOfflineInfo(TARGET target) throws TSException {
        return (NigelGetBasicOfflineInfoResponse) sendWithRetries(new NigelGetBasicOfflineInfoRequest(target),
                                                                  NigelGetBasicOfflineInfoResponse.class, 1);
    }

    @Override
    public NigelGetBasicOnlineLockConfigResponse getNigelBasicOnlineLockConfig(TARGET target) throws TSException {
        return (NigelGetBasicOnlineLockConfigResponse) sendWithRetries(new NigelGetBasicOnlineLockConfigRequest(target),
                                                                       NigelGetBasicOnlineLockConfigResponse.class, 1);
    }

    @Override
    public NigelGetBasicPIBInfoResponse getNigelBasicPIBInfo(TARGET target) throws TSException {
        return (NigelGetBasicPIBInfoResponse) sendWithRetries(new NigelGetBasicPIBInfoRequest(target),
                                                              NigelGetBasicPIBInfoResponse.class, 1);
    }

    /**
     * The reply is handled under the 200 ms window unless the request reports one of the two long
     * sub-commands.
     */
    @Override
    public NigelGetBatteryLevelsResponse getNigelBatteryLevels(TARGET target) throws TSException {
        return (NigelGetBatteryLevelsResponse) sendWithRetries(new NigelGetBatteryLevelsRequest(target),
                                                               NigelGetBatteryLevelsResponse.class, 1);
    }

    /**
     * The CT5000 variant of getNigelBasicOfflineInfo, with its own request and response classes
     * and the same single attempt.
     */
    @Override
    public NigelGetCT5000BasicOfflineInfoResponse getNigelCT5000BasicOfflineInfo(TARGET target) throws TSException {
        return (NigelGetCT5000BasicOfflineInfoResponse) sendWithRetries(new NigelGetCT5000BasicOfflineInfoRequest(target),
                                                                        NigelGetCT5000BasicOfflineInfoResponse.class, 1);
    }

    /**
     * Target, address and sequence all go into the request, so each block of diagnostic data is a
     * separate call.
     */
    @Override
    public NigelGetDiagnosticDataFromLockResponse getNigelDiagnosticDataFromLock(TARGET target, ADDRESS address, int sequence) throws TSException {
        return (NigelGetDiagnosticDataFromLockResponse) sendWithRetries(new NigelGetDiagnosticDataFromLockRequest(target,
                                                                             address, sequence),
                                                                        NigelGetDiagnosticDataFromLockResponse.class, 1);
    }

    @Override
    public NigelGetDiagnosticInfoResponse getNigelDiagnosticsInfo(TARGET target) throws TSException {
        return (NigelGetDiagnosticInfoResponse) sendWithRetries(new NigelGetDiagnosticInfoRequest(target),
                                                                NigelGetDiagnosticInfoResponse.class, 1);
    }

    /**
     * The address is fixed to OFFLINE_ADDRESS, whereas getNigelLocaleInfoForTarget fixes
     * ONLINE_ADDRESS; callers cannot choose it.
     */
    @Override
    public NigelGetDoorNameResponse getNigelDoorNameForTarget(TARGET target) throws TSException {
        return (NigelGetDoorNameResponse) sendWithRetries(new NigelGetDoorNameRequest(target, ADDRESS.OFFLINE_ADDRESS),
                                                          NigelGetDoorNameResponse.class, 1);
    }

    /* Special method to send NigelFlashStateCRCRequest the given number of times without interruption of exception
     * and sleep to give lock some time to response. If all attempts failed, response is null as well */
    @Override
    public NigelAckResponse getNigelFlashStateForTarget(TARGET target, int attempts) throws TSException {
        // No TSException from an attempt leaves this method: each one is logged and the next
        // attempt begins. Null is returned when every attempt fails, or straight away when
        // attempts is zero or less.
        NigelFlashStateCRCRequest request = null;
        NigelAckResponse response = null;

        for (int i = 0; i < attempts; ++i) {
            // A new request object is built for each attempt rather than reusing one.
            request = new NigelFlashStateCRCRequest(target);

            try {
                // A single attempt per loop pass gives a response, null, or a TSException that the
                // catch below absorbs.
                response = sendWithRetries(request, NigelAckResponse.class, 1);

                if (response != null) {
                    break;
                }

                // The 100 ms pause runs only after an attempt that returned null. After a
                // TSException, control jumps to the catch, and the next attempt starts without a
                // pause. With attempts = 3 and null each time, the method spends three pauses, 300
                // ms in total, besides the reply windows.
                SystemClock.sleep(100);
            } catch (TSException e) {
                // Logging and continuing turns every exchange error into a retry, so callers learn
                // of failure only through a null result.
                Logger.logError(e, "Error during fetching the response from the lock.");
            }
        }

        return response;
    }

    @Override
    public NigelGetFriendlyDoorNameResponse getNigelFriendlyDoorNameForTarget(TARGET target) throws TSException {
        // Like getNigelDoorNameForTarget, the address is fixed to OFFLINE_ADDRESS.
        return (NigelGetFriendlyDoorNameResponse) sendWithRetries(new NigelGetFriendlyDoorNameRequest(target, ADDRESS.OFFLINE_ADDRESS),
                                                                  NigelGetFriendlyDoorNameResponse.class, 1);
    }

    /**
     * The request is built from wapmLow and wapmHigh only; the target argument does not reach it.
     */
    @Override
    public NigelGetFullFWVersionResponse getNigelFullFwVersion(TARGET target, int wapmLow, int wapmHigh) throws TSException {
        return (NigelGetFullFWVersionResponse) sendWithRetries(new NigelGetFullFWVersionRequest(wapmLow,
                                                                    wapmHigh),
                                                               NigelGetFullFWVersionResponse.class, 1);
    }

    /**
     * Target and address both come from the caller, unlike the door-name getters, which fix the
     * address.
     */
    @Override
    public NigelFwCapabilityInfoResponse getNigelFwCapabilityInfoForTarget(TARGET target, ADDRESS address) throws TSException {
        return (NigelFwCapabilityInfoResponse) sendWithRetries(new NigelFwCapabilityInfoRequest(target, address),
                                                               NigelFwCapabilityInfoResponse.class, 1);
    }

    @Override
    public NigelHwFwInfoResponse getNigelHwFwInfoForTarget(TARGET target) throws TSException {
        return (NigelHwFwInfoResponse) sendWithRetries(new NigelHwFwInfoRequest(target),
                                                       NigelHwFwInfoResponse.class, 1);
    }

    /**
     * Sends NigelLocalInfoRequest at ONLINE_ADDRESS and parses the reply as
     * NigelLocaleInfoResponse.
     */
    @Override
    public NigelLocaleInfoResponse getNigelLocaleInfoForTarget(TARGET target) throws TSException {
        return (NigelLocaleInfoResponse) sendWithRetries(new NigelLocalInfoRequest(target, ADDRESS.ONLINE_ADDRESS),
                                                         NigelLocaleInfoResponse.class, 1);
    }

    @Override
    public NigelGetPIMBasicConfigResponse getNigelPIMBasicConfig(TARGET target) throws TSException {
        return (NigelGetPIMBasicConfigResponse) sendWithRetries(new NigelGetPIMBasicConfigRequest(target),
                                                                NigelGetPIMBasicConfigResponse.class, 1);
    }

    @Override
    public NigelGetPIMDiagnosticInfoResponse getNigelPIMDiagnosticInfo(TARGET target) throws TSException {
        return (NigelGetPIMDiagnosticInfoResponse) sendWithRetries(new NigelGetPIMDiagnosticInfoRequest(target),
                                                                   NigelGetPIMDiagnosticInfoResponse.class, 1);
    }

    @Override
    public NigelGetPIMFullConfigResponse getNigelPIMFullConfigForTarget(TARGET target) throws TSException {
        return (NigelGetPIMFullConfigResponse) sendWithRetries(new NigelGetPIMFullConfigRequest(target),
                                                               NigelGetPIMFullConfigResponse.class, 1);
    }

    /**
     * Takes no arguments: the target is fixed to TARGET_SINGLE_PCB_BOARD and the address to
     * ONLINE_ADDRESS, the same pair the PIM and WAPM setters further down use.
     */
    @Override
    public NigelGetPIMStartPollingResponse getNigelPimStartPolling() throws TSException {
        return (NigelGetPIMStartPollingResponse) sendWithRetries(new NigelGetPIMStartPollingRequest(
                                                        TARGET.TARGET_SINGLE_PCB_BOARD, ADDRESS.ONLINE_ADDRESS),
                                                                 NigelGetPIMStartPollingResponse.class, 1);
    }

    @Override
    public NigelGetReaderConfigResponse getNigelReaderConfig(TARGET target) throws TSException {
        return (NigelGetReaderConfigResponse) sendWithRetries(new NigelGetReaderConfigRequest(target),
                                                              NigelGetReaderConfigResponse.class, 1);
    }

    @Override
    public NigelGetTimeResponse getNigelTime(TARGET target) throws TSException {
        return (NigelGetTimeResponse) sendWithRetries(new NigelGetTimeRequest(target),
                                                      NigelGetTimeResponse.class, 1);
    }

    /**
     * The WAPM_TYPE value goes into the request together with the target and address.
     */
    @Override
    public NigelGetWAPMConfigResponse getNigelWapmConfig(TARGET target, int address, WAPM_TYPE wapmType) throws TSException {
        return (NigelGetWAPMConfigResponse) sendWithRetries(new NigelGetWAPMConfigRequest(target, address,
                                                                                          wapmType),
                                                            NigelGetWAPMConfigResponse.class, 1);
    }

    /**
     * isLock is passed into the request as given; this method reads no current state before
     * sending.
     */
    @Override
    public NigelWAPMLockControlResponse getNigelWapmLockControl(int address, boolean isLock) throws TSException {
        return (NigelWAPMLockControlResponse) sendWithRetries(new NigelWAPMLockControlRequest(address, isLock),
                                                              NigelWAPMLockControlResponse.class, 1);
    }

    /**
     * Address only: no target is passed, unlike getNigelWapmConfig.
     */
    @Override
    public NigelGetWAPMStartPollingResponse getNigelWapmStartPolling(int address) throws TSException {
        return (NigelGetWAPMStartPollingResponse) sendWithRetries(new NigelGetWAPMStartPollingRequest(address),
                                                                  NigelGetWAPMStartPollingResponse.class, 1);
    }

    @Override
    public NigelGetWRIReaderInfoResponse getNigelWriReaderInfo(TARGET target) throws TSException {
        return (NigelGetWRIReaderInfoResponse) sendWithRetries(new NigelGetWRIReaderInfoRequest(target),
                                                               NigelGetWRIReaderInfoResponse.class, 1);
    }

    /**
     * Parsed with NigelFipsRFKeyAckResponse, the same response class sendRFKey uses, so both calls
     * return the same type.
     */
    @Override
    public NigelFipsRFKeyAckResponse getRfKeyStatus(TARGET target) throws TSException {
        return (NigelFipsRFKeyAckResponse) sendWithRetries(new NigelGetRfKeyStatusRequest(target),
                                                           NigelFipsRFKeyAckResponse.class, 1);
    }

    @Override
    public GetWAPMBatteryValueResponse getWAPMBatteryValue(TARGET target, int address) throws TSException {
        return (GetWAPMBatteryValueResponse) sendWithRetries(new GetWAPMBatteryValueRequest(target, address),
                                                             GetWAPMBatteryValueResponse.class, 1);
    }

    /**
     * Differs from getNigelWapmConfig: it takes the address only and uses GetWAPMConfigRequest and
     * GetWAPMConfigResponse rather than the Nigel-prefixed pair.
     */
    @Override
    public GetWAPMConfigResponse getWapmConfig(int address) throws TSException {
        return (GetWAPMConfigResponse) sendWithRetries(new GetWAPMConfigRequest(address),
                                                       GetWAPMConfigResponse.class, 1);
    }

    /**
     * The firmware type goes into the request, and the reply is read as a plain acknowledgement
     * from a single attempt.
     */
    @Override
    public NigelAckResponse nigelExecuteCodeSegmentForTarget(TARGET target, FIRMWARE_TYPE firmwareType) throws TSException {
        return (NigelAckResponse) sendWithRetries(new NigelExecuteCodeSegmentRequest(target, firmwareType),
                                                  NigelAckResponse.class, 1);
    }

    @Override
    public NigelAckResponse sendEndData(TARGET target, SUB_COMMAND subCommand) throws TSException {
        NigelCommandRequest request = new NigelEndDataRequest(target);
        // The sub-command set here is what sendRequest checks when it picks the reply window, so
        // CMD_REFLASH_FIRMWARE or CMD_PROGRAM_DATABASE gives this end-of-data request 6000 ms
        // instead of 200 ms.
        request.setSubCommand(subCommand);

        return (NigelAckResponse) sendWithRetries(request, NigelAckResponse.class, 1);

    }

    /**
     * The hash string is passed into the request unchanged, and success is a plain
     * acknowledgement.
     */
    @Override
    public NigelAckResponse sendNigelAuthHash(TARGET target, ADDRESS address, String hash) throws TSException {
        return (NigelAckResponse) sendWithRetries(new NigelSendAuthenticationHashRequest(target, address, hash),
                                                  NigelAckResponse.class, 1);
    }

    /**
     * Target and address come from the caller, and the reply is read as an acknowledgement.
     */
    @Override
    public NigelAckResponse sendNigelClearCacheCmd(TARGET target, ADDRESS address) throws TSException {
        return (NigelAckResponse) sendWithRetries(new NigelClearCacheRequest(target, address),
                                                  NigelAckResponse.class, 1);
    }

    /**
     * The FDR_LEVEL value is passed straight into the request; one attempt is made, so a timeout
     * is not retried here.
     */
    @Override
    public NigelAckResponse sendNigelFactoryDefaultReset(TARGET target, ADDRESS address,
                                                         NigelFactoryDefaultResetRequest.FDR_LEVEL fdrLevel) throws TSException {
        return (NigelAckResponse) sendWithRetries(new NigelFactoryDefaultResetRequest(target, address, fdrLevel),
                                                  NigelAckResponse.class, 1);
    }

    /**
     * This method does not change the key bytes before handing them to the request.
     */
    @Override
    public NigelFipsRFKeyAckResponse sendRFKey(TARGET target, byte[] key) throws TSException {
        return (NigelFipsRFKeyAckResponse) sendWithRetries(new NigelSendFipsRFKeyRequest(target, key),
                                                           NigelFipsRFKeyAckResponse.class, 1);
    }

    /**
     * Declared to return the base NigelCommandResponse, but a non-null result is always a
     * NigelAckResponse, since that is the class instantiated.
     */
    @Override
    public NigelCommandResponse setCO220ConfigurationInfo(TARGET target, ADDRESS address, int newConfig) throws TSException {
        return sendWithRetries(new NigelSetCO220ConfigurationInfoRequest(target, address, newConfig),
                NigelAckResponse.class, 1);
    }

    @Override
    public NigelAckResponse setNigelFriendlyDoorNameForTarget(TARGET target, String doorName) throws TSException {
        return sendWithRetries(new NigelSetFriendlyDoorNameRequest(target, doorName),
                NigelAckResponse.class, 1);
    }

    /**
     * The time value is passed as given; this method converts no units.
     */
    @Override
    public NigelAckResponse setNigelTime(TARGET target, long time) throws TSException {
        return sendWithRetries(new NigelSetTimeRequest(target, time),
                NigelAckResponse.class, 1);
    }

    /**
     * Target, address and payload all come from the caller, unlike the update methods below that
     * fix the address.
     */
    @Override
    public NigelAckResponse updateNigelReaderInfoPayload(TARGET target, ADDRESS address, byte[] payload) throws TSException {
        return sendWithRetries(new NigelSetReaderInfoRequest(target, address, payload),
                               NigelAckResponse.class, 1);
    }

    /**
     * The address is fixed to ONLINE_ADDRESS, and the payload goes into a
     * NigelCT5000UpdateBasicOfflineInfoRequest.
     */
    public NigelAckResponse updateNigelCT5000BasicOnlineDataForTarget(TARGET target, byte[] dueData) throws TSException {
        return sendWithRetries(new NigelCT5000UpdateBasicOfflineInfoRequest(target,
                ADDRESS.ONLINE_ADDRESS, dueData), NigelAckResponse.class, 1);
    }

    /**
     * The address is fixed to ONLINE_ADDRESS; updateNigelBasicOfflineDataForTarget is the
     * OFFLINE_ADDRESS counterpart.
     */
    @Override
    public NigelAckResponse updateNigelBasicOnlineDataForTarget(TARGET target, byte[] dueData) throws TSException {
        return sendWithRetries(new NigelUpdateBasicOnlineInfoRequest(target,
                ADDRESS.ONLINE_ADDRESS, dueData),
                NigelAckResponse.class, 1);
    }


    /**
     * The address is fixed to ONLINE_ADDRESS, and only the target and payload vary.
     */
    public NigelAckResponse updateNigelWRIReaderInfoWithPayload(TARGET target, byte[] payload) throws TSException {
        return sendWithRetries(new NigelSetWRIReaderInfoRequest(target, ADDRESS.ONLINE_ADDRESS, payload),
                NigelAckResponse.class, 1);
    }

    /**
     * The target is fixed to TARGET_SINGLE_PCB_BOARD and the address to ONLINE_ADDRESS, so only
     * the payload varies.
     */
    public NigelAckResponse updateNigelBasicPIBInfoPayload(byte[] payload) throws TSException {
        return sendWithRetries(new NigelSetBasicPIBInfoRequest(TARGET.TARGET_SINGLE_PCB_BOARD,
                ADDRESS.ONLINE_ADDRESS, payload), NigelAckResponse.class, 1);
    }

    @Override
    public NigelSetWapmConfigResponse updateWapmConfigWithPayload(byte[] payload, int wapmAddr) throws TSException {
        // wapmAddr travels inside the request separately from ADDRESS.ONLINE_ADDRESS, which stays
        // fixed.
        NigelSetWapmConfigRequest request = new NigelSetWapmConfigRequest(TARGET.TARGET_SINGLE_PCB_BOARD,
                ADDRESS.ONLINE_ADDRESS, payload, wapmAddr);
        return sendWithRetries(request, NigelSetWapmConfigResponse.class, 1);
    }

    @Override
    public NigelAckResponse updateRS485Address(byte newAddr) throws TSException {
        // The message always goes to TARGET_PRIMARY_BOARD at ONLINE_ADDRESS; only the new address
        // byte varies.
        TARGET target = TARGET.TARGET_PRIMARY_BOARD;
        ADDRESS address = ADDRESS.ONLINE_ADDRESS;
        return sendWithRetries(new UpdateNigelRS485AddressRequest(target, address, newAddr),
                NigelAckResponse.class, 1);
    }

    // PIM related Commands

    @Override
    public NigelSetPIMLinkResponse setPIMLinkMode(int pimLinkMode) throws TSException {
        // Only the link mode is passed; unlike the PIM setters below, no target or address is
        // given here.
        NigelSetPIMLinkResponse response = sendWithRetries(new
                        NigelSetPIMLinkRequest(pimLinkMode),
                NigelSetPIMLinkResponse.class, 1);

        return response;
    }

    /**
     * Exits the PIM Link mode.
     *
     * @param pimLinkMode PIM Link Mode
     * @return response to the abort PIM link request
     */
    @Override
    public NigelAbortPIMLinkResponse abortPIMLinkMode(int pimLinkMode) throws TSException {
        // Built from the mode alone, like setPIMLinkMode, and parsed into its own response class.
        NigelAbortPIMLinkResponse response = sendWithRetries(new
                        NigelAbortPIMLinkRequest(pimLinkMode),
                NigelAbortPIMLinkResponse.class, 1);

        return response;
    }

    /**
     * Same as updateNigelBasicOnlineDataForTarget except that it uses OFFLINE_ADDRESS and
     * NigelUpdateBasicOfflineInfoRequest.
     */
    public NigelAckResponse updateNigelBasicOfflineDataForTarget(TARGET target, byte[] dueData) throws TSException {
        return sendWithRetries(new NigelUpdateBasicOfflineInfoRequest(target,
                ADDRESS.OFFLINE_ADDRESS, dueData),
                NigelAckResponse.class, 1);
    }

    public NigelAckResponse updatePIMBasicInfoWithPayload(byte[] payload) throws TSException
    {
        // The target and address are fixed to the single-board and online pair, and the payload is
        // passed unchanged.
        return sendWithRetries(new NigelSetPIMBasicInfoRequest(TARGET.TARGET_SINGLE_PCB_BOARD,
                ADDRESS.ONLINE_ADDRESS, payload), NigelAckResponse.class, 1);
    }

    public NigelSetPIMWORTimeoutResponse updatePIMWORTimeout(byte wakeOnRadioTimeout) throws TSException {
        // The timeout byte is passed unchanged; this method applies no range check.
        return sendWithRetries(new NigelSetPIMWORTimeoutRequest(TARGET.TARGET_SINGLE_PCB_BOARD,
                ADDRESS.ONLINE_ADDRESS,wakeOnRadioTimeout),
                NigelSetPIMWORTimeoutResponse.class, 1);
    }

    public NigelSetPIMConfigResponse updatePIMConfigInfoWithPayload(byte[] payload) throws TSException
    {
        // Fixed target and address, like the other PIM setters, with the reply parsed as
        // NigelSetPIMConfigResponse.
        return sendWithRetries(new NigelSetPIMConfigRequest(TARGET.TARGET_SINGLE_PCB_BOARD,
                ADDRESS.ONLINE_ADDRESS, payload), NigelSetPIMConfigResponse.class, 1);
    }

    public NigelSetPIMChannelResponse updatePIMChannel(byte channel) throws TSException
    {
        // The channel byte is passed unchanged; this method applies no range check.
        return sendWithRetries(new NigelSetPIMChannelRequest(TARGET.TARGET_SINGLE_PCB_BOARD,
                ADDRESS.ONLINE_ADDRESS, channel), NigelSetPIMChannelResponse.class, 1);
    }

    @Override
    public NigelAckResponse startNigelDataXfer(TARGET target, SUB_COMMAND subCommand, EncryptionType encryptionType) throws TSException
    {
        // Single-attempt form of the overload below.
        return startNigelDataXfer(target, subCommand, encryptionType, 1);
    }

    @Override
    public NigelAckResponse startNigelDataXfer(TARGET target, SUB_COMMAND subCommand, EncryptionType encryptionType, int attempts) throws TSException
    {
        // attempts is forwarded, so starting a transfer can be retried: with attempts = 3, two
        // timeouts followed by an acknowledgement return the acknowledgement, while three timeouts
        // throw the last one.
        return (NigelAckResponse) sendWithRetries(new NigelDataTransferRequest(target,
                        encryptionType, subCommand), NigelAckResponse.class, attempts);
    }

    @Override
    public NigelPacketAckResponse sendDataToLock(TARGET target, SUB_COMMAND subCommand,
                                                 EncryptionType encryptionType,
                                                 int sequenceNumber, byte[] data, int length) throws TSException
    {
        // Single-attempt form of the overload below.
        return sendDataToLock(target, subCommand, encryptionType, sequenceNumber, data, length, 1);
    }

    @Override
    public NigelPacketAckResponse sendDataToLock(TARGET target, SUB_COMMAND subCommand,
                             EncryptionType encryptionType, int sequenceNumber, byte[] data, int length, int attempts) throws TSException
    {
        // Each call sends one packet. Retries resend that same request with the same sequence
        // number, and length is passed along without being checked against data.length here.
        return (NigelPacketAckResponse) sendWithRetries(new NigelPacketRequest(target,
                subCommand, encryptionType, sequenceNumber, data, length), NigelPacketAckResponse.class, attempts);
    }

    @Override
    public NigelAckResponse exitProgrammingMode(TARGET target, ADDRESS address) throws TSException
    {
        // Uses the two-argument request constructor, with no pad-byte count.
        return sendWithRetries(new NigelExitProgrammingModeRequest(target, address),
                        NigelAckResponse.class, 1);
    }

    @Override
    public NigelAckResponse exitProgrammingMode(TARGET target, ADDRESS address, int padBytes) throws TSException
    {
        // padBytes is forwarded to the three-argument request constructor, and the reply is still
        // a plain acknowledgement from one attempt.
        return sendWithRetries(new NigelExitProgrammingModeRequest(target, address, padBytes),
                        NigelAckResponse.class, 1);
    }
}
