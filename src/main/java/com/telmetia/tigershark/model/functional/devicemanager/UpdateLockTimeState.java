/*
 * Lock-time state: both checkTimeIsUpToDate and updateTime post a worker-handler task that
 * receives an inner CompletionCallbackWrapper around the caller's callback. When the service
 * completes, the wrapper first calls onStateDone and then posts a CompletionNotifier2 to the main
 * handler, so the caller hears back on that thread after the state has been marked done. The
 * synchronous isUpToDate and getStateClass are unsupported and throw.
 */
package com.telmetia.tigershark.model.functional.devicemanager;

import android.os.Handler;

import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IUpdateLockTimeService;

import unnamed.CheckTimeTask;
import unnamed.CompletionNotifier2;
import unnamed.ServiceCallRunnable;

public class UpdateLockTimeState extends DeviceManagerStateBase implements IUpdateLockTimeService {
    public UpdateLockTimeState(Handler workerHandler, Handler mainHandler, IDeviceService service) {
        super(workerHandler, mainHandler, service);

        if (!(getService() instanceof IUpdateLockTimeService)) {
            throw new UnsupportedOperationException(String.format("Provide %s to use %s",
                    "IUpdateLockTimeService", getClass().getSimpleName()));
        }
    }

    @Override
    public void checkTimeIsUpToDate(IDeviceService.ServiceCompletionCallback completionCallback) {
        final CompletionCallbackWrapper mainCompletionCallback = new CompletionCallbackWrapper(completionCallback);
        getWorkerHandler().post(new CheckTimeTask(0, this, mainCompletionCallback));
    }

    @Override
    public Class<? extends DeviceManagerStateBase> getStateClass() {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " doesn't support such method");
    }

    @Override
    public boolean isUpToDate() {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " doesn't support such method");
    }

    @Override
    public void updateTime(IDeviceService.ServiceCompletionCallback completionCallback) {
        final CompletionCallbackWrapper mainCompletionCallback = new CompletionCallbackWrapper(completionCallback);
        getWorkerHandler().post(new ServiceCallRunnable(this, mainCompletionCallback, 1));
    }

    /**
     * An inner class so it can reach onStateDone and getMainHandler of the enclosing state; a new
     * one is created for each request.
     */
    public final class CompletionCallbackWrapper implements ServiceCompletionCallback {
        public final IDeviceService.ServiceCompletionCallback callback;

        public CompletionCallbackWrapper(ServiceCompletionCallback completionCallback) {
            callback = completionCallback;
        }

        @Override
        public final void onComplete(IDeviceService service, TSException serviceError) {
            // Runs on whatever thread reports completion, before the main-thread notification is
            // queued, so the state is already done by the time the caller's callback can run.
            onStateDone();

            // The wrapper itself is handed over, along with the reported service and error.
            getMainHandler().post(new CompletionNotifier2(this, service, serviceError, 1));
        }
    }
}
