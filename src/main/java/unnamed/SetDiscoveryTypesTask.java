package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.DeviceDiscoveryState;

import java.util.ArrayList;

/**
 * Replaces the discovery state's discoverers, on the worker thread, with one for each known
 * discovery type in the list. Unknown types are logged and skipped.
 */
public final class SetDiscoveryTypesTask implements Runnable {
    public final DeviceDiscoveryState state;
    public final ArrayList<String> types;

    public SetDiscoveryTypesTask(DeviceDiscoveryState state, ArrayList<String> types) {
        this.state = state;
        this.types = types;
    }

    @Override
    public final void run() {
        for (DiscoveryStarter discoverer : state.discoverers) {
            discoverer.disconnectAll();
        }
        state.discoverers.clear();
        for (String type : types) {
            if ("ITSDiscoveryTypeRelishCable".equals(type)) {
                state.discoverers.add(new DeviceDiscoverer());
            } else {
                Logger2.log("Unknown discovery type: %s", type);
            }
        }
    }
}
