package unnamed;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManager;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.service.services.IDemoModeService;

/**
 * Receives the demo mode service for the first door picked, keeps it in the fragment and starts
 * demo mode on that door with door access granted.
 */
public final class DemoModeServiceLoader implements DeviceManager.ServiceCreatedCallback {
    public final DemoModeFragment fragment;
    public final int door;
    public final DemoModeFragmentCallback callback;

    public DemoModeServiceLoader(DemoModeFragment fragment, int door, DemoModeFragmentCallback callback) {
        this.fragment = fragment;
        this.door = door;
        this.callback = callback;
    }

    @Override
    public final void onStateServiceCreated(DeviceManagerStateBase state) {
        if (!(state instanceof IDemoModeService)) {
            onStateServiceCreationError(null);
            return;
        }
        fragment.demoModeService = (IDemoModeService) state;
        fragment.demoModeService.startDemoMode(door, callback);
        if (fragment.unlockOnReadSwitch != null) {
            // Fires onCheckedChanged when the switch was off, which grants door access.
            fragment.unlockOnReadSwitch.setChecked(true);
        }
    }

    @Override
    public final void onStateServiceCreationError(String error) {
        if (fragment.isAdded()) {
            fragment.showErrorDialog(1001, fragment.getString(R.string.error_general), null);
        }
    }
}
