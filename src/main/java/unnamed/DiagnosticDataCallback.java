/*
 * Completion callback for a device diagnostic data fetch; it reports the outcome to the loader's
 * fragment. On error it logs, sets a timeout flag when the code is CONNECTION_TIMEOUT, and calls
 * onFetchFailed. On success it reads the data from the service, stores it on the fragment and
 * switches the fragment to state 6.
 */
package unnamed;

import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IDiagnosticDataRetrievalService;

public final class DiagnosticDataCallback implements IDeviceService.ServiceCompletionCallback {
    public final DiagnosticDataLoader owner;

    public DiagnosticDataCallback(DiagnosticDataLoader loader) {
        this.owner = loader;
    }

    @Override // com.telmetia.tigershark.model.service.services.IDeviceService.ServiceCompletionCallback
    public final void onComplete(IDeviceService service, TSException exception) {
        DeviceDiagnosticsFragment fragment = this.owner.fragment;
        if (exception != null) {
            Logger2.error("Error while fetching device diagnostic data: %s", exception.getMessage());
            // Only a timeout sets fetchTimedOut, and other errors leave the flag as it was, so the
            // fragment can tell the two failure kinds apart.
            if (TSException.ErrorCode.CONNECTION_TIMEOUT == exception.getCode()) {
                Logger2.error("failed to retrieve DDL due to timeout");
                fragment.fetchTimedOut = true;
            }
            int classInit = DeviceDiagnosticsFragment.STATE_IDLE;
            fragment.onFetchFailed();
            return;
        }
        Logger2.debug("Device diagnostic data fetched without errors");
        if (!(service instanceof IDiagnosticDataRetrievalService)) {
            Logger2.debug("Not an instance of IDiagnosticDataRetrievalService");
        }
        fragment.diagnosticData = ((IDiagnosticDataRetrievalService) service).getDeviceDiagnosticData();
        fragment.showState(6);
    }
}
