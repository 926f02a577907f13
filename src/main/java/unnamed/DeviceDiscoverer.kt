package unnamed

import android.content.Context

import com.telmetia.tigershark.model.functional.devicemanager.DeviceDiscoveryState.DiscoveryStateCallback
import com.telmetia.tigershark.model.service.nigel.NigelDeviceController
import com.telmetia.tigershark.model.service.serial.SerialDeviceController

import java.util.concurrent.ExecutionException

/**
 * Finds devices over the cable. connectedDevice is cleared when the channel closes or on
 * disconnectAll.
 */
internal class DeviceDiscoverer : DiscoveryStarter, CableConnectionListener,
        Callback {
    var connectedDevice: DeviceController2? = null
    @JvmField var isChannelOpen = false
    var discoveryCallback: DiscoveryStateCallback? = null
    @JvmField var executor: CableChannel? = null
    @JvmField val devices = ArrayList<DeviceController2?>()
    var discoveryNotified = false                       // notified discoverer about cable connection

    @JvmField val context: Context = AppHolder.instance.application.applicationContext
    @JvmField val connectionManager: CDCSerialDriver = CDCSerialDriver.getInstance(context, this)

    override fun getDiscoveryType() {

    }

    override fun runDiscovery(callback: DiscoveryStateCallback) {
        Logger2.info("RunDiscovery: channel is opened= %b", isChannelOpen)

        discoveryCallback = callback
        AppHolder.instance.tigershark?.isActive = true
        // With the channel open, reachability is reported once, then the connected device is
        // updated or a new controller is probed.
        if (isChannelOpen) {
            //if there is a connected device then ask the device to update
            //if there is no connected device we ask all the discovered devices to
            //update and look for a valid one

            // If discovery hasn't been notified, do it now
            if (devices.isNotEmpty() && !discoveryNotified) {
                // discoveryCallback was just assigned, so this call always sets discoveryNotified.
                notifyCableConnected(true)
                Logger2.info("Cable connect notified as it wasn't notified earlier")
            } else {
                Logger2.info("RunDiscovery: Notify aborted")
            }
            if (connectedDevice != null) {
                connectedDevice!!.updateDevice(ConnectedDeviceUpdate(this, callback))
            } else {
                try {
                    // A missing executor or a failed probe is caught below and logged. The probe
                    // blocks this thread.
                    val device: DeviceController2? = createDeviceController(executor!!)
                    // A null controller from an unknown probe result is still added. A controller of a
                    // kind already listed is not added again, so the listed one keeps its state.
                    if (devices.none { it?.javaClass == device?.javaClass }) {
                        devices.add(device)
                    }
                } catch (e: Exception) {
                    Logger2.error(e, "Exception during Device search - Cable disconnected")
                }
                if (!devices.isEmpty()) {
                    //for each of the devices call Update and see which one is valid
                    for (currentDevice in devices) {
                        currentDevice?.updateDevice(DiscoveredDeviceUpdate(this, currentDevice, callback))

                        // Stops once a device is connected, so later entries are not updated in
                        // this pass.
                        if (connectedDevice != null) {
                            //if we have found a connected device we stop the loop and wait the connected device to update
                            break
                        }
                    }
                }
            }
        } else {
            //there is no connection with a cable so we might have to disconnect the last device if any
            if (connectedDevice != null) {
                Logger2.info("Report disconnect for disconnected cable: %s", connectedDevice?.getDeviceInfo())

                //tell the connected device to disconnect
                if (connectedDevice?.getDeviceInfo() != null) {
                    // The disconnect is reported only when device info exists, but connectedDevice
                    // is cleared either way.
                    callback.processDiscoveryStateEvent(connectedDevice?.getDeviceInfo(), false)
                    connectedDevice?.disconnectDevice()
                }
                connectedDevice = null
            }
        }
    }

    /**
     * The list is kept, so later runs still iterate these controllers.
     */
    override fun disconnectAll() {
        connectedDevice = null
        for (device in devices) {
            device?.disconnectDevice()
        }
    }

    /**
     * Notify discoverer about cable connection / disconnection
     */
    fun notifyCableConnected(connected: Boolean) {
        // Without a callback, discoveryNotified stays false, so a later runDiscovery can send the
        // notice.
        if (discoveryCallback != null) {
            discoveryNotified = true
            discoveryCallback!!.processDiscoverReachabilityEvent(
                    DiscoveryReachabilityInfo(
                            "ITSDiscoveryTypeRelishCable", connected, ""
                    )
            )
        } else {
            Logger2.warning("Discovery callback is null, can't notify")
        }
    }

    /**
     * Probe the cable and create the matching device controller
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun createDeviceController(currentExecutor: CableChannel): RelishCableDiscoveryBase? {
        val probeTask = ProbeTask(0, currentExecutor)
        var deviceController: RelishCableDiscoveryBase? = null
        // Blocks until the probe finishes on the worker executor. Interruption and probe failure
        // propagate to the caller.
        val result: String = currentExecutor.executorService.submit(probeTask).get() as String
        // Only the exact results "Serial" and "Nigel" map to a controller. Anything else yields
        // null.
        if (result.equals("Serial")) {
            deviceController = SerialDeviceController(this)
            return deviceController
        } else if (result.equals("Nigel")) {
            deviceController = NigelDeviceController(this)
            return deviceController
        }

        return null
    }
}
