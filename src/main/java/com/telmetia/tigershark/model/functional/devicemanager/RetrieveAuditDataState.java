/*
 * Audit-retrieval state: construction fails unless the service implements IAuditRetrievalService,
 * and retrieveAudits wraps the caller's completion callback with this state in an
 * AuditCompletionCallback, then posts a DeferredTask holding that wrapper to the worker handler.
 */
package com.telmetia.tigershark.model.functional.devicemanager;

import android.os.Handler;

import com.telmetia.tigershark.model.service.services.IAuditRetrievalService;
import com.telmetia.tigershark.model.service.services.IDeviceService;

import unnamed.AuditCompletionCallback;
import unnamed.DeferredTask;

public class RetrieveAuditDataState extends DeviceManagerStateBase implements IAuditRetrievalService {
    public RetrieveAuditDataState(Handler workerHandler, Handler mainHandler, IDeviceService service) {
        super(workerHandler, mainHandler, service);

        if (!(getService() instanceof IAuditRetrievalService)) {
            throw new UnsupportedOperationException(String.format("Provide %s to use %s",
                    "IAuditRetrievalService", getClass().getSimpleName()));
        }
    }


    @Override
    public Class<? extends DeviceManagerStateBase> getStateClass() {
        // The message begins with getClass()'s toString, which is "class " followed by the fully
        // qualified name, not the simple name.
        throw new UnsupportedOperationException(getClass() + " doesn't support such method");
    }

    @Override
    public void retrieveAudits(IDeviceService.ServiceCompletionCallback completionCallback) {
        AuditCompletionCallback mainCompletionCallback = new AuditCompletionCallback(this, completionCallback);
        // Returns at once; results arrive only through the wrapped callback.
        getWorkerHandler().post(new DeferredTask(0, this, mainCompletionCallback));
    }
}
