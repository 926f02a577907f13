/*
 * Fold step that counts ThreadContextElements: the result is 0 for none, the element itself for
 * one, and a count for two or more.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal object ThreadContextCounter :
    Function2<Any?, CoroutineContext.Element, Any?> {
    override fun invoke(countOrElement: Any?, element: CoroutineContext.Element): Any? {
        if (element !is ThreadContextElement<*>) return countOrElement
        val oldValue = countOrElement as? Int ?: 1
        return if (oldValue == 0) element else oldValue + 1
    }
}
