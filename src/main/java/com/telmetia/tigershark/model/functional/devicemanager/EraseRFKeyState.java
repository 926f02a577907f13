/*
 * Device-manager state that erases the device's RF key on the worker thread. The constructor
 * rejects a service lacking IEraseRfKeyService. eraseRfKey returns at once after posting a
 * ServiceCallRunnable that carries the caller's completion, wrapped in a
 * StateDoneCompletionCallback for this state.
 */
package com.telmetia.tigershark.model.functional.devicemanager;

import android.os.Handler;

import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IEraseRfKeyService;

import unnamed.ServiceCallRunnable;
import unnamed.StateDoneCompletionCallback;

public final class EraseRFKeyState extends DeviceManagerStateBase implements IEraseRfKeyService {
    public EraseRFKeyState(Handler workHandler, Handler uiHandler, IDeviceService deviceService) {
        super(workHandler, uiHandler, deviceService);
        if (!(getService() instanceof IEraseRfKeyService)) {
            throw new UnsupportedOperationException(String.format("Provide %s to use %s", "ERASE_RF_KEY_SERVICE", "EraseRFKeyState"));
        }
    }

    /**
     * Throws on every call, so this state gives no class.
     */
    @Override
    public Class<? extends DeviceManagerStateBase> getStateClass() {
        throw new UnsupportedOperationException("EraseRFKeyState doesn't support such method");
    }

    @Override
    public void eraseRfKey(IDeviceService.ServiceCompletionCallback completion) {
        // The caller's completion reaches the task only through this wrapper.
        StateDoneCompletionCallback wrappedCompletion = new StateDoneCompletionCallback(this, completion);

        Handler workerHandler = this.getWorkerHandler();
        ServiceCallRunnable wrappedPromise = new ServiceCallRunnable(this, wrappedCompletion, 0);
        workerHandler.post(wrappedPromise);
    }
}
