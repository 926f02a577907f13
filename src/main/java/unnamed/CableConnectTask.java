/*
 * Handles a cable connection as a Runnable. It takes the DeviceDiscoverer from the driver in ctx
 * and, unless that discoverer's channel is already open, reports the connection, sends the
 * cable-info command, opens a CableChannel and registers a device controller for it. If creating
 * the controller throws, the exception is logged and the new channel is marked closed and its
 * executor shut down.
 */
package unnamed;

import com.telmetia.tigershark.model.service.cable.CableCommandSender;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class CableConnectTask implements Runnable {

    public final CDCSerialDriver.ConnectCallbackHolder ctx;

    @Override
    public final void run() {
        DeviceDiscoverer relishCableExecutor = (DeviceDiscoverer) ctx.driver.connectionParams;

        // An open channel means a connect was already processed, so only a warning is logged.
        if (relishCableExecutor.isChannelOpen) {
            Logger2.warn("Channel is opened on cable connect");

        } else {
            relishCableExecutor.notifyCableConnected(true);
            CableCommandSender cableCommandSender = new CableCommandSender(relishCableExecutor.connectionManager.connectionState, relishCableExecutor.context);
            cableCommandSender.getCableInfoForCommand();
            try {
                DeviceController2 controller = relishCableExecutor.createDeviceController(relishCableExecutor.executor = new CableChannel(relishCableExecutor.connectionManager.connectionState));
                Logger2.debug("OnCableConnected. Created controller: %s", controller);
                relishCableExecutor.devices.add(controller);

            } catch (Exception ex) {
                // Close the channel that was opened for the failed search.
                if (relishCableExecutor.executor != null) {
                    relishCableExecutor.executor.closed = true;
                    relishCableExecutor.executor.executorService.shutdown();
                }
                Logger2.error(ex, "Exception during Device search - Cable disconnected");
            }

            // This is set after both success and failure, so any later run takes the warning
            // branch while the flag stays true.
            relishCableExecutor.isChannelOpen = true;
        }
    }

}
