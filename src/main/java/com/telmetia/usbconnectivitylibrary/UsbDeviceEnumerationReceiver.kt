/*
 * Listens for broadcasts whose action equals the handler's permissionAction and logs whether USB
 * permission was granted for the device the intent carries. Broadcasts with any other action are
 * ignored.
 */
package com.telmetia.usbconnectivitylibrary

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Parcelable
import unnamed.Logger2
import unnamed.UsbDeviceHandler

class UsbDeviceEnumerationReceiver(val enumeration: UsbDeviceHandler) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action

        if (enumeration.permissionAction == action) {
            synchronized(this) {
                val device =
                    intent.getParcelableExtra<Parcelable>(UsbManager.EXTRA_DEVICE) as UsbDevice
                // A missing granted extra defaults to false, so it is logged as denied.
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    Logger2.log("permission granted for device $device")
                } else {
                    Logger2.log("permission denied for device $device")

                }
            }
        }
    }
}
