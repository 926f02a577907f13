package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.UpdatePropertiesState;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IUpdatePropertiesService;

/**
 * Writes the given properties to the device through the state's service, on the worker thread.
 * The kind given by the caller is not used: this task has one job.
 */
public final class UpdatePropertiesTask implements Runnable {
    public final UpdatePropertiesState state;
    public final DevicePropertiesManager properties;
    public final IDeviceService.ServiceCompletionCallback callback;

    public UpdatePropertiesTask(UpdatePropertiesState state, DevicePropertiesManager properties,
                                IDeviceService.ServiceCompletionCallback callback, int kind) {
        this.state = state;
        this.properties = properties;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ((IUpdatePropertiesService) state.getService()).updateProperties(properties, callback);
    }
}
