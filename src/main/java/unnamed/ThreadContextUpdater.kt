/*
 * Fold step that applies each ThreadContextElement to the context. It records the element's
 * previous value and the element itself in the state's next slot, in fold order, so restoring can
 * walk the slots backwards.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal object ThreadContextUpdater : Function2<ThreadContextState, CoroutineContext.Element, ThreadContextState> {
    override fun invoke(state: ThreadContextState, element: CoroutineContext.Element): ThreadContextState {
        if (element is ThreadContextElement<*>) {
            @Suppress("UNCHECKED_CAST")
            element as ThreadContextElement<Any?>

            val oldValue = element.updateThreadContext(state.context)
            val i = state.index
            state.values[i] = oldValue
            state.callbacks[i] = element
            state.index = i + 1
        }
        return state
    }
}
