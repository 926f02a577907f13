/*
 * Sets up USB permission handling: it gets the UsbManager, builds a broadcast PendingIntent for
 * permissionAction aimed only at this app's package, and registers a UsbDeviceEnumerationReceiver
 * for that action. device, connection and permissionCallback start as null for other code to fill
 * in.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbManager
import android.os.Build
import com.telmetia.usbconnectivitylibrary.UsbDeviceEnumerationReceiver

class UsbDeviceHandler(mContext: Context, @JvmField val listener: UsbEventListener) {

    private val context: Context = mContext
    @JvmField val usbManager: UsbManager =  mContext.getSystemService(Context.USB_SERVICE) as UsbManager

    @JvmField var device : UsbDevice? = null
    @JvmField var connection : UsbDeviceConnection? = null


    val permissionAction = "com.android.example.USB_PERMISSION"
    @JvmField var permissionIntent: PendingIntent? = null
    @JvmField var permissionCallback: UsbSerialDriver? = null
    private val usbReceiver: UsbDeviceEnumerationReceiver = UsbDeviceEnumerationReceiver(this)

    init {
        // The system fills in the device and the grant, so the intent is mutable and kept to this app.
        permissionIntent = PendingIntent.getBroadcast(context, 0,
            Intent(permissionAction).setPackage(context.packageName), PendingIntent.FLAG_MUTABLE)
        // The companion flag is shared by all instances, so only the first instance registers its
        // own receiver on the application context; later instances keep an unregistered
        // usbReceiver.
        if (!permissionReceiverRegistered) {
            val filter = IntentFilter(permissionAction)
            // Android 13 and later take an export flag, and RECEIVER_NOT_EXPORTED keeps other
            // apps' broadcasts out; older versions use the two-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.applicationContext.registerReceiver(usbReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.applicationContext.registerReceiver(usbReceiver, filter)
            }
            permissionReceiverRegistered = true
        }
    }

    companion object{
        @JvmField var permissionReceiverRegistered = false
    }
}
