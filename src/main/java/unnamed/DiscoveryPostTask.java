package unnamed;

/**
 * Posted to the driver's handler to tell the discoverer about a cable event. On a disconnect the
 * discoverer's channel is closed and its controllers dropped, so the next discovery pass reports
 * the lost lock.
 */
public final class DiscoveryPostTask implements Runnable {
    public static final int CABLE_DISCONNECTED = 1;

    public final int event;
    public final CDCSerialDriver.ConnectCallbackHolder ctx;

    public DiscoveryPostTask(int event, CDCSerialDriver.ConnectCallbackHolder ctx) {
        this.event = event;
        this.ctx = ctx;
    }

    @Override
    public final void run() {
        DeviceDiscoverer discoverer = (DeviceDiscoverer) ctx.driver.connectionParams;
        if (event == CABLE_DISCONNECTED) {
            discoverer.isChannelOpen = false;
            CableChannel channel = discoverer.executor;
            if (channel != null) {
                channel.closed = true;
                channel.executorService.shutdown();
                discoverer.executor = null;
            }
            discoverer.devices.clear();
            discoverer.notifyCableConnected(false);
        }
    }
}
