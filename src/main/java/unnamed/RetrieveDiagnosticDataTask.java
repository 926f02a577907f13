package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.RetrieveDiagnosticDataState;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IDiagnosticDataRetrievalService;

/**
 * Reads the lock's diagnostic data through the state's service, on the worker thread. The kind
 * given by the caller is not used: this task has one job.
 */
public final class RetrieveDiagnosticDataTask implements Runnable {
    public final RetrieveDiagnosticDataState state;
    public final IDeviceService.ServiceCompletionCallback callback;

    public RetrieveDiagnosticDataTask(RetrieveDiagnosticDataState state, IDeviceService.ServiceCompletionCallback callback, int kind) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ((IDiagnosticDataRetrievalService) state.getService()).retrieveDiagnosticData(callback);
    }
}
