/*
 * Event-handler callback that starts a firmware update once an event has been handled. It passes
 * the primary and secondary firmware headers and the completion callback captured at construction.
 * A TSException thrown while starting is handed to that callback instead of propagating. The event
 * object itself is ignored.
 */
package unnamed;

import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.NigelUpdateFirmwareService;
import com.telmetia.tigershark.model.service.services.IDeviceService;

public final class FirmwareUpdateHandler implements IDeviceService.ServiceEventHandlerCallback {
    public final FirmwareFileHeader secondary;
    public final FirmwareFileHeader primary;
    /**
     * May be null, in which case start failures are dropped.
     */
    public final NigelUpdateFirmwareService.FirmwareOperationCallback callback;
    public final NigelUpdateFirmwareService firmwareService;

    public FirmwareUpdateHandler(NigelUpdateFirmwareService firmwareService, FirmwareFileHeader primary, FirmwareFileHeader secondary, NigelUpdateFirmwareService.FirmwareOperationCallback callback) {
        this.firmwareService = firmwareService;
        this.primary = primary;
        this.secondary = secondary;
        this.callback = callback;
    }

    @Override
    public final void onEventHandled(final Object obj) {
        final FirmwareFileHeader primary = this.primary;
        final FirmwareFileHeader secondary = this.secondary;
        final NigelUpdateFirmwareService.FirmwareOperationCallback callback = this.callback;
        final NigelUpdateFirmwareService firmwareService = this.firmwareService;
        try {
            // When starting succeeds, any later completion report is left to the service, which
            // receives the same callback.
            firmwareService.startFirmwareUpdate(primary, secondary, callback);
        } catch (TSException ex) {
            // Reports a failed start as a completed operation that carries the exception.
            if (callback != null) {
                callback.onOperationCompleted(ex);
            }
        }
    }
}
