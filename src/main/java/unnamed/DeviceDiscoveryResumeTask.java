/*
 * Runnable that calls resume on the DeviceDiscoveryState it was built with, so resume can be
 * handed to anything that runs Runnables.
 */
package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.DeviceDiscoveryState;

public final class DeviceDiscoveryResumeTask implements Runnable {

    public DeviceDiscoveryResumeTask(DeviceDiscoveryState state) {
        this.state = state;
    }

    @Override
    public final void run() { this.state.resume(); }

    public final DeviceDiscoveryState state;
}
