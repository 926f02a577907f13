/*
 * Loads door info through CloudDataManagerSingleton, then on its dispatcher tells the registered
 * listener either which doors have a data file in storage or that reading failed. On both paths
 * the listener is then cleared and the state set to UPDATED, so each listener is called at most
 * once.
 */
package unnamed

import java.io.File
import kotlinx.coroutines.withContext

internal class ReadDoorsInfo {

    suspend fun readDoorsInfo() {
        val isUpdated = CloudDataManagerSingleton.loadDoorsInfo()
        withContext(CloudDataManagerSingleton.dispatcher) {
            val updater = DoorsInfoUpdater(isUpdated)
            updater.update()
        }
    }

    private class DoorsInfoUpdater internal constructor(private val updated: Boolean) {

        fun update() {
            if (updated) {
                // Keep only the doors whose data file exists and hand them to the listener.
                val readableDoors = mutableListOf<DoorContext>()
                val doors = CloudDataManagerSingleton.doors
                if (doors != null) {
                    for (door in doors) {
                        if (File(CloudDataManagerSingleton.storageDir(), door.fileName).exists()) {
                            readableDoors.add(door)
                        }
                    }
                }
                // A null door list yields an empty list here, not a failure.
                CloudDataManagerSingleton.listener?.onDoorsRead(readableDoors)
            } else {
                CloudDataManagerSingleton.listener?.onReadFailed()
            }

            CloudDataManagerSingleton.listener = null
            CloudDataManagerSingleton.state = CloudDataManagerSingleton.State.UPDATED
        }
    }
}
