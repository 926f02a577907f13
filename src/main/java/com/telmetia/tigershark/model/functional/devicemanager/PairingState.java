/*
 * Pairing state: after checking that its service implements IPairingService, it turns both
 * authentication and pairing requests into worker-handler tasks, each carrying an
 * AuthenticationCompletionCallback that wraps the caller's callback together with this state.
 */
package com.telmetia.tigershark.model.functional.devicemanager;

import android.os.Handler;

import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IPairingService;

import unnamed.AuthenticateWithDeviceTask;
import unnamed.AuthenticationCompletionCallback;
import unnamed.PairWithDeviceTask;

public class PairingState extends DeviceManagerStateBase implements IPairingService {
    public PairingState(Handler workerHandler, Handler mainHandler, IDeviceService service) {
        super(workerHandler, mainHandler, service);

        // A mismatched service is rejected at construction with an UnsupportedOperationException
        // naming the required interface and this class.
        if (!(getService() instanceof IPairingService)) {
            throw new UnsupportedOperationException(String.format("Provide %s to use %s",
                    "IPairingService", getClass().getSimpleName()));
        }
    }

    @Override
    public void authenticateWithDevice(final IDeviceService.ServiceCompletionCallback completionCallback) {
        // A fresh wrapper is built on each call, so overlapping requests keep their own caller
        // callbacks.
        final AuthenticationCompletionCallback mainCompletionCallback = new AuthenticationCompletionCallback(this, completionCallback);
        getWorkerHandler().post(new AuthenticateWithDeviceTask(this, mainCompletionCallback));
    }

    @Override
    public Class<? extends DeviceManagerStateBase> getStateClass() {
        // Always throws, so callers must not use getStateClass on this state.
        throw new UnsupportedOperationException(getClass().getSimpleName() + " doesn't support such method");
    }

    @Override
    public void pairWithDevice(IDeviceService.ServiceCompletionCallback completionCallback) {
        final AuthenticationCompletionCallback mainCompletionCallback = new AuthenticationCompletionCallback(this, completionCallback);
        getWorkerHandler().post(new PairWithDeviceTask(1, this, mainCompletionCallback));
    }
}
