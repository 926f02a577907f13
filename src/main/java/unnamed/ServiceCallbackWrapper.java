/*
 * Adapts one service event callback to two uses, chosen by kind. It holds the service and a
 * payload whose type depends on kind. For kind 0 the service is a program-lock state and the
 * payload a further callback. Otherwise the service is the firmware update service and the payload
 * a firmware file header.
 */
package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.functional.devicemanager.ProgramLockState;
import com.telmetia.tigershark.model.service.nigel.NigelUpdateFirmwareService;
import com.telmetia.tigershark.model.service.services.IDeviceService;

public final class ServiceCallbackWrapper implements IDeviceService.ServiceEventHandlerCallback {

	public final Object payload;

	public final IDeviceService service;
	// 0: program lock state callback, otherwise firmware update callback
	public final int kind;

	public ServiceCallbackWrapper(IDeviceService service, Object payload, int kind) {
		this.kind = kind;
		this.service = service;
		this.payload = payload;
	}

	@Override
	public final void onEventHandled(Object _object) {
		Object object = _object;
		int i = kind;
		Object obj = payload;
		IDeviceService deviceService = service;

		switch (i) {
			case 0:
				DeviceManagerStateBase stateDone = (ProgramLockState) deviceService;
				IDeviceService.ServiceEventHandlerCallback callback = (IDeviceService.ServiceEventHandlerCallback) obj;

				// A FALSE result finishes the state. Any other result, null included, is passed to
				// the payload callback on the state's worker handler.
				if (Boolean.FALSE.equals(object)) {
					stateDone.onStateDone();
				} else {
					stateDone.getWorkerHandler().post(() -> callback.onEventHandled(object));
				}

				return;
			default:
				NigelUpdateFirmwareService nigelUpdateFirmwareService = (NigelUpdateFirmwareService) deviceService;
				FirmwareFileHeader header = (FirmwareFileHeader) obj;
				// Delegates to the service's static handler with the header and the event result.
				NigelUpdateFirmwareService.onUpdateEventHandled(nigelUpdateFirmwareService, header, object);
				return;
		}
	}
}
