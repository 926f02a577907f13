package unnamed

import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The doors of the door index in the app's data folder (see AppFiles), read for a listener that
 * hears once when a read ends.
 */
internal object CloudDataManagerSingleton {

    enum class State { NOT_UPDATED, UPDATED }

    interface Listener {
        fun onDoorsRead(doors: List<DoorContext>)

        fun onReadFailed()
    }

    /** Listeners are told on the main thread. */
    val dispatcher: CoroutineDispatcher = Dispatchers.Main

    @Volatile
    var state = State.NOT_UPDATED

    @Volatile
    var listener: Listener? = null

    @Volatile
    var doors: List<DoorContext>? = null

    fun storageDir(): File = AppFiles.getDirectory()

    /** Reads the door index again; false when it can't be read. */
    fun loadDoorsInfo(): Boolean {
        doors = AppFiles.readDoorIndex()
        return doors != null
    }
}
