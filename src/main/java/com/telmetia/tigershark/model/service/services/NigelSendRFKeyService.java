/*
 * Sends an RF key to a Nigel device: it authenticates, derives a key from the caller's password,
 * then sends it through the controller's command sender. Device info and command sender are
 * captured once at construction. A TSException goes to the completion callback, while a
 * key-derivation failure is rethrown unchecked and skips the callback.
 */
package com.telmetia.tigershark.model.service.services;

import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.functional.devicemanager.SendRFKeyState;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.INigelCommandSender;
import com.telmetia.tigershark.model.service.nigel.NigelAuthenticateManager;
import com.telmetia.tigershark.model.service.nigel.NigelDeviceController;
import com.telmetia.tigershark.model.service.nigel.NigelDeviceInfo;

import java.security.GeneralSecurityException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import unnamed.DeviceController2;
import kotlin.jvm.internal.Intrinsics;

public final class NigelSendRFKeyService implements ISendRfKeyService {

    public final NigelAuthenticateManager authenticateManager;
    public final NigelDeviceInfo deviceInfo;
    public final INigelCommandSender commandSender;

    /**
     * The controller must be a NigelDeviceController, or the cast throws ClassCastException.
     */
    public NigelSendRFKeyService(final DeviceController2 deviceController) {
        super();
        Intrinsics.checkNotNullParameter(deviceController, "deviceController");
        this.deviceInfo = ((NigelDeviceController) deviceController).getDeviceInfo();
        this.commandSender = ((NigelDeviceController) deviceController).getCommandSender();
        this.authenticateManager = new NigelAuthenticateManager();
    }

    @Override
    public String getServiceName() {
        return "SEND_RF_KEY_SERVICE";
    }

    @Override
    public Class<? extends DeviceManagerStateBase> getStateClass() {
        return SendRFKeyState.class;
    }


    @Override
    public void sendRfKey(ServiceCompletionCallback callback, String password) {
        // A null password throws here, before any device traffic.
        Intrinsics.checkNotNullParameter(password, "password");
        TSException tsException = null;
        try {
            authenticateManager.authenticateDevice(deviceInfo != null ? deviceInfo.getDeviceTarget() : null, deviceInfo != null ? deviceInfo.getAddress() : null, commandSender);
            if (commandSender != null) {
                // The key is PBKDF2 with HMAC-SHA256 over the password's chars, salted with a
                // fixed string's bytes in the platform default charset, with 300000 iterations and
                // a 128-bit length. getEncoded therefore yields 16 bytes, and the same password
                // always gives the same key. Derivation runs only after authentication succeeds
                // and only when commandSender is non-null.
                commandSender.sendRFKey(deviceInfo != null ? deviceInfo.getDeviceTarget() : null, SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(new PBEKeySpec(password.toCharArray(), "RF_KEY_SALT_PLACEHOLDER".getBytes(), 300000, 128)).getEncoded());
            }
        } catch (TSException exception) {
            tsException = exception;
        } catch (GeneralSecurityException exception) {
            // sendRfKey does not declare the checked GeneralSecurityException, so rethrow passes
            // it on unchanged and the callback is not called on this path.
            throw rethrow(exception);
        }
        if (callback != null) {
            callback.onComplete(this, tsException);
        }
    }

    /** Rethrows a checked exception unchanged without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so no ClassCastException occurs and the original
        // exception object is thrown. The RuntimeException return type only lets callers write
        // throw rethrow(...) so the compiler treats the branch as ending.
        throw (T) thrown;
    }
}
