/*
 * Wraps one of two deferred actions in a Runnable: changing the coupling password by starting the
 * auth service with an intent, or sending an RF key through the device state's service. The
 * constructor used sets kind, and run() casts target and argument back to the types that kind
 * implies, so the fields must stay paired as the constructors set them.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.telmetia.tigershark.R
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase
import com.telmetia.tigershark.model.functional.devicemanager.SendRFKeyState
import com.telmetia.tigershark.model.service.services.IDeviceService
import com.telmetia.tigershark.model.service.services.ISendRfKeyService
import com.telmetia.tigershark.utils.AuthService

class CouplingTask : Runnable {

    val target: Any
    /**
     * 0 selects the password change, and every other value, including the 1 set for RF keys, takes
     * the RF key branch in run().
     */
    val kind: Int
    /**
     * Holds the old password for a password change and the key password for an RF key send.
     */
    val password: String
    val argument: Any

    constructor(target: SendRFKeyState, deviceActionInvocation: SendRfKeyCompletionCallback, password: String) {
        this.kind = 1
        this.target = target
        this.argument = deviceActionInvocation
        this.password = password
    }

    constructor(target: ChangeDefaultPasswordFragment, oldPassword: String, newPassword: String) {
        this.kind = 0
        this.target = target
        this.password = oldPassword
        this.argument = newPassword
    }

    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as ChangeDefaultPasswordFragment
                val newPassword = argument as String
                fragment.showErrorDialog(1003, fragment.getString(R.string.dialog_progress_message_changing_password), null)
                val session = fragment.baseActivity.tigershark.utils
                // Throws if the fragment is no longer attached to an activity.
                val activity: Context = fragment.activity!!
                val token = fragment.loginToken
                // Ask the auth service to change the coupling password
                val intent = Intent(activity, AuthService::class.java)
                intent.action = "com.telmetia.tigershark.change_coupling_pass"
                intent.putExtra("ingersoll-login-token", token)
                intent.putExtra("ingersoll-login-id", session.currentUser!!.id)
                intent.putExtra("ingersoll-login-pass", password)
                intent.putExtra("ingersoll-sus-new-pass", newPassword)
                activity.startService(intent)
            }
            else -> {
                val base: DeviceManagerStateBase = target as SendRFKeyState
                val callback = argument as IDeviceService.ServiceCompletionCallback
                // If the service is not an RF key service, nothing is sent and the callback is
                // never called.
                if (base.service is ISendRfKeyService) {
                    (base.service as ISendRfKeyService).sendRfKey(callback, password)
                }
            }
        }
    }
}
