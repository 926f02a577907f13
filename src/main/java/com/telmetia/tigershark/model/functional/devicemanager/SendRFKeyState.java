/*
 * RF-key sending state: it requires an ISendRfKeyService, then hands each sendRfKey request and
 * its password to a CouplingTask on the worker handler, along with a SendRfKeyCompletionCallback
 * that wraps the caller's callback.
 */
package com.telmetia.tigershark.model.functional.devicemanager;

import android.os.Handler;

import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.ISendRfKeyService;

import unnamed.CouplingTask;
import unnamed.SendRfKeyCompletionCallback;

public final class SendRFKeyState extends DeviceManagerStateBase implements ISendRfKeyService {
    public SendRFKeyState(Handler workerHandler, Handler mainHandler, IDeviceService service) {
        super(workerHandler, mainHandler, service);
        if (!(getService() instanceof ISendRfKeyService)) {
            // Unlike the sibling states, the message uses fixed literal names instead of the
            // interface and class names.
            throw new UnsupportedOperationException(String.format("Provide %s to use %s", "SEND_RF_KEY_SERVICE", "SendRFKeyState"));
        }
    }

    @Override
    public Class<? extends DeviceManagerStateBase> getStateClass() {
        throw new UnsupportedOperationException("SendRFKeyState doesn't support such method");
    }

    @Override
    public void sendRfKey(IDeviceService.ServiceCompletionCallback completionCallback, String password) {
        SendRfKeyCompletionCallback mainCompletionCallback = new SendRfKeyCompletionCallback(this, completionCallback);
        // The password is forwarded as given; nothing here checks it for null or empty.
        getWorkerHandler().post(new CouplingTask(this, mainCompletionCallback, password));
    }
}
