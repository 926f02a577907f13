package unnamed

import android.view.View
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The list of window root views that [ViewListPatcher] puts in place of the system's own. Once
 * patched is set, the patcher leaves the system list alone.
 */
class PatchTarget {
    @JvmField val patched = AtomicBoolean(false)
    @JvmField val views = ArrayList<View>()
}
