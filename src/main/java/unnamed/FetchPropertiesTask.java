package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.FetchPropertiesState;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IFetchPropertiesService;

/**
 * Runs the state's property fetch on the worker thread. The kind given by the caller is not used:
 * this task has one job.
 */
public final class FetchPropertiesTask implements Runnable {
    public final FetchPropertiesState state;
    public final IDeviceService.ServiceCompletionCallback callback;

    public FetchPropertiesTask(int kind, FetchPropertiesState state, IDeviceService.ServiceCompletionCallback callback) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ((IFetchPropertiesService) state.getService()).fetchPropertiesWithParameters(callback);
    }
}
