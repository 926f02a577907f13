package unnamed

import android.util.Log
import java.lang.reflect.Field

/**
 * Reflective handles on android.view.WindowManagerGlobal, its instance and its list of window
 * root views. Each is null where the platform lacks it.
 */
object ViewListReflection {
    @JvmField val globalClass: Class<*>? =
        try {
            Class.forName("android.view.WindowManagerGlobal")
        } catch (t: Throwable) {
            Log.w("WindowManagerSpy", t)
            null
        }

    @JvmField val globalInstance: Lazy<Any?> = lazy { globalClass?.getMethod("getInstance")?.invoke(null) }

    @JvmField val viewsField: Lazy<Field?> =
        lazy { globalClass?.getDeclaredField("mViews")?.apply { isAccessible = true } }
}
