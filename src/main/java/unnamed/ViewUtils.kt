/*
 * Groups static helpers that build a coroutine scope, close a Closeable without losing a pending
 * error, read a view's window through reflection and hide the soft keyboard. The class itself is a
 * corner treatment whose path method always throws.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.ShapePath
import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

open class ViewUtils : CornerTreatment() {

    override fun getCornerPath(i: Float, i2: Float, path: ShapePath) {
        throw NullPointerException()
    }

    companion object {
        @JvmStatic
        fun createScope(context: CoroutineContext): CoroutineScope {
            // If the context already holds a Job, it is used as is, so the scope follows that
            // Job's cancellation. Otherwise a new Job is added so that the scope can be cancelled.
            val scope = if (context[Job] != null) {
                context
            } else {
                context + Job()
            }

            return CoroutineScope(scope)
        }

        @JvmStatic
        fun closeSafely(closeable: Closeable?, suppressed: Throwable?) {
            if (closeable != null) {
                // With no pending error, a failure from close propagates. With a pending error,
                // the close failure is attached to it as suppressed, and the original error stays
                // the one reported.
                if (suppressed == null) {
                    closeable.close()
                } else {
                    try {
                        closeable.close()
                    } catch (t: Throwable) {
                        suppressed.addSuppressed(t)
                    }
                }
            }
        }

        // Reads the window held by the root view through reflection
        @JvmStatic
        fun findWindow(view: View): Window? {
            val rootView = view.rootView

            val clazz = WindowReflection.rootClass.value
            // Returns null when the reflected class or field is unavailable, or when the root view
            // is of another type.
            if (clazz != null && clazz.isInstance(rootView)) {
                val field = WindowReflection.windowField.value
                if (field != null) {
                    return field.get(rootView) as Window
                }
            }
            return null
        }

        @JvmStatic
        fun hideSoftInput(view: View) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
