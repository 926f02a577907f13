/*
 * Routes each event of the update service to the firmware screen. The answer callback is stored on
 * the fragment first. Then, by event type, the fragment either asks for the model list or shows a
 * dialog. The pending flags and values set here tell the fragment which answer it is waiting for
 * when the user responds.
 */
package unnamed;

import com.telmetia.tigershark.model.service.services.DeviceServiceBase;
import com.telmetia.tigershark.model.service.services.IDeviceService;

/**
 * Puts the update service's questions and messages in front of the user. The answer goes back
 * through eventCallback: dialogs answer from onConfirmPositive and onDialogResult, a lock class
 * from the model list.
 */
public final class FirmwareResultListener implements IDeviceService.ServiceEventHandler {
    public final FirmwareUpdateFragment fragment;
    public final FirmwareUpdateFile file;

    public FirmwareResultListener(FirmwareUpdateFragment fragment, FirmwareUpdateFile file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onEvent(DeviceServiceBase.ServiceEventType eventType, String data, IDeviceService.ServiceEventHandlerCallback handledCallback) {
        FirmwareUpdateFragment fragment = this.fragment;
        // This runs before the switch, so every event type replaces the callback the fragment will
        // answer through, including plain information events.
        fragment.eventCallback = handledCallback;
        switch (eventType) {
            case VALUE_SELECTION:
                fragment.modelListPending = true;
                fragment.pendingModel = file;
                // VALUE_SELECTION ignores data; the models are looked up for the package file this
                // listener was built with.
                fragment.retrieveSupportedModels(file);
                break;
            case CONFIRMATION:
            case CONFIRMATION_WARNING:
                fragment.confirmPending = true;
                fragment.pendingMessage = data;
                // Confirmations show dialog kind 3 and warnings kind 13; only these two pass true
                // as the last argument.
                fragment.showDialog(data, eventType == DeviceServiceBase.ServiceEventType.CONFIRMATION ? 3 : 13, true);
                break;
            case INFORMATION_WITH_CALLBACK:
                fragment.showDialog(data, 2, false);
                break;
            case INFORMATION:
                fragment.showDialog(data, 8, false);
                break;
            default:
                // Any other event type falls back to dialog kind 9, with data as its text.
                fragment.showDialog(data, 9, false);
                break;
        }
    }
}
