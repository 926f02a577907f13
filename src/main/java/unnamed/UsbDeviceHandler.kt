package unnamed

import android.app.PendingIntent
import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbManager
import com.telmetia.usbconnectivitylibrary.UsbDeviceEnumerationReceiver

class UsbDeviceHandler(mContext: Context, private val listener: ConnectCallbackHolder) {

    private val context: Context = mContext
    private val usbManager: UsbManager =  mContext.getSystemService(Context.USB_SERVICE) as UsbManager

    private var device : UsbDevice? = null
    private var connection : UsbDeviceConnection? = null


    private val permissionAction = "com.android.example.USB_PERMISSION"
    private var permissionIntent: PendingIntent? = null
    private var permissionCallback: wg? = null
    private val usbReceiver: UsbDeviceEnumerationReceiver = UsbDeviceEnumerationReceiver(this)

    companion object{
        // Kept in the companion object, so one flag is shared by every UsbDeviceHandler instance
        // rather than tracked per handler.
        private var permissionReceiverRegistered = false
    }
}
