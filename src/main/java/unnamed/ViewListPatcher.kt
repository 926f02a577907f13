/*
 * Runs only while the target is not marked as patched. It replaces the list held in the reflected
 * global views field with the result of passing that list through a ViewListFilter built from the
 * target. Any reflection failure is logged as a warning and is not rethrown.
 */
package unnamed

import android.util.Log
import android.view.View

class ViewListPatcher(val target: PatchTarget) : Runnable {
    override fun run() {
        if (target.patched.get()) {
            return
        }

        val clazz = ViewListReflection.globalClass

        val end = ViewListFilter(target)

        // Replaces the global view list through reflection
        try {
            val instance = ViewListReflection.globalInstance.value
            if (instance != null) {
                val array = ViewListReflection.viewsField.value
                if (array != null) {
                    array.set(instance, end(array.get(instance) as ArrayList<View>))
                }
            }
        } catch (t: Throwable) {
            Log.w("WindowManagerSpy", t)
        }
    }
}
