/*
 * Lets a ViewModelProvider build a view model from a lambda and ignores the requested class.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(private val factory: Function0<out ViewModel>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast is unchecked, so if the wrong type is returned, the caller fails with a
        // ClassCastException.
        @Suppress("UNCHECKED_CAST")
        return factory() as T
    }
}
