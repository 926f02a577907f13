/*
 * Bridges the device manager's service lookup to the diagnostics screen. When the created state is
 * the retrieval service, retrieval starts with a DiagnosticDataCallback that wraps this loader.
 * Any other result is logged and turned into the screen's failure state.
 */
package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.DeviceManager;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.service.services.IDiagnosticDataRetrievalService;

/**
 * Receives the diagnostic data service for the diagnostics screen and starts the retrieval; the
 * result goes to DiagnosticDataCallback.
 */
public final class DiagnosticDataLoader implements DeviceManager.ServiceCreatedCallback {
    public final DeviceDiagnosticsFragment fragment;

    public DiagnosticDataLoader(DeviceDiagnosticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStateServiceCreated(DeviceManagerStateBase state) {
        // A state of another type is treated as a creation failure, so the logged message reads
        // null.
        if (state instanceof IDiagnosticDataRetrievalService) {
            ((IDiagnosticDataRetrievalService) state).retrieveDiagnosticData(new DiagnosticDataCallback(this));
        } else {
            onStateServiceCreationError(null);
        }
    }

    @Override
    public final void onStateServiceCreationError(String error) {
        Logger2.error("Diagnostic data service not created: %s", error);
        // Moves the screen to STATE_FAILED; fetchTimedOut is not set here, so the general failure
        // text is shown.
        fragment.onFetchFailed();
    }
}
