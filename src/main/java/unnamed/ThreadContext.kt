/*
 * Enters and restores the thread-context elements of a coroutine context, using one of three state
 * forms. enterThreadContext returns a marker when there are no elements, the old value when there
 * is a single element, or a ThreadContextState holding every old value. restoreThreadContext must
 * receive that same result to undo the change.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

@JvmField
internal val NO_THREAD_ELEMENTS = Sentinel("NO_THREAD_ELEMENTS")

@JvmField
internal val COUNT_FOLD = ThreadContextCounter

@JvmField
internal val FIND_ELEMENT = ThreadContextFinder

@JvmField
internal val UPDATE_STATE = ThreadContextUpdater

internal fun restoreThreadContext(selector: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return
    // restore values in the oldState thread context
    if (oldState is ThreadContextState) {
        // Elements are restored in reverse order of update, so the first element entered is
        // restored last.
        for (i in oldState.callbacks.indices.reversed())
            oldState.callbacks[i]!!.restoreThreadContext(selector, oldState.values[i])
    } else {
        val element = selector.fold(null, FIND_ELEMENT) as ThreadContextElement<Any?> // slow-path
        element.restoreThreadContext(selector, oldState)
    }
}

internal fun threadContextSize(selector: CoroutineContext): Any =
    selector.fold(0, COUNT_FOLD)!!

internal fun enterThreadContext(selector: CoroutineContext, oldState: Any?): Any? {
    // oldState may hold a precomputed count or element; null means the count is taken now.
    val countOrElement = oldState ?: threadContextSize(selector)
    return when {
        countOrElement == 0 -> NO_THREAD_ELEMENTS // very fast path
        countOrElement is Int -> // slow path
            selector.fold(ThreadContextState(selector, countOrElement), UPDATE_STATE)
        else -> (countOrElement as ThreadContextElement<Any?>).updateThreadContext(selector) // fast path
    }
}
