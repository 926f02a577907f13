/*
 * Copies collections into arrays and offers two small view helpers: finding a toolbar title view
 * and borrowing an ancestor's hint for an editor. Both toArray functions treat the reported size
 * only as a first guess. They fill from the iterator, grow when more elements arrive, and trim or
 * terminate the array when fewer do.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.WithHint

/**
 * Shared zero-length result, returned for every empty collection instead of a new allocation.
 */
@JvmField
val EMPTY_ARRAY: Array<Any?> = emptyArray()

fun findTextViewByText(toolbar: Toolbar, charSequence: CharSequence?): TextView? {
    for (i in 0 until toolbar.childCount) {
        val childAt = toolbar.getChildAt(i)
        // Only direct children are checked, and the first match wins; a null text matches a null
        // argument.
        if (childAt is TextView && TextUtils.equals(childAt.text, charSequence)) {
            return childAt
        }
    }
    return null
}

/**
 * Uses the nearest WithHint ancestor's hint, but only when a connection exists and no hint is
 * already set.
 */
fun setHintFromParent(view: View, editorInfo: EditorInfo, inputConnection: InputConnection?) {
    if (inputConnection != null && editorInfo.hintText == null) {
        var parentView: View
        var viewParent = view.parent
        // Climbing stops once a parent is not a View, and the hint is then left unset.
        while (viewParent is View) {
            parentView = viewParent
            if (viewParent is WithHint) {
                editorInfo.hintText = viewParent.hint
                return
            }
            viewParent = parentView.parent
        }
    }
}

fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result = arrayOfNulls<Any>(size)
            var idx = 0
            while (true) {
                result[idx++] = iterator.next()
                if (idx >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // the collection yields more elements than it reported, so grow by half
                    var newSize = idx * 3 + 1 ushr 1
                    // For a large idx the multiply overflows and gives a size no bigger than idx;
                    // the size is then capped at Int.MAX_VALUE - 2, or an error is thrown if idx
                    // is already there. Example: idx 4 gives 13 ushr 1 = 6.
                    if (newSize <= idx) {
                        if (idx >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                        newSize = Int.MAX_VALUE - 2
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // Fewer elements than reported, e.g. size 4 but only 2 yielded, returns a
                    // 2-element copy.
                    return result.copyOf(idx)
                }
            }
        }
    }
    return EMPTY_ARRAY
}

@Suppress("UNCHECKED_CAST")
fun <T> toArray(collection: Collection<*>, array: Array<T?>): Array<T?> {
    val size = collection.size
    if (size != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result = if (size <= array.size) {
                array
            } else {
                // The caller's array is too small, so a new one of the same component type is made
                // by reflection.
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<T?>
            }

            var idx = 0
            while (true) {
                result[idx++] = iterator.next() as T?
                if (idx >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // the collection yields more elements than it reported, so grow by half
                    var newSize = idx * 3 + 1 ushr 1
                    if (newSize <= idx) {
                        if (idx >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                        newSize = Int.MAX_VALUE - 2
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    if (result === array) {
                        // the caller's array was filled in place: mark the end of the contents
                        array[idx] = null
                        return array
                    }
                    return result.copyOf(idx)
                }
            }
        }
    }
    if (array.size > 0) {
        // For an empty collection, the caller's array is returned with a null first slot.
        array[0] = null
    }
    return array
}
