package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

public object ThreadContextFinder :
    Function2<ThreadContextElement<Any?>?, CoroutineContext.Element, ThreadContextElement<Any?>?> {
    override fun invoke(foundELement: ThreadContextElement<Any?>?, element: CoroutineContext.Element): ThreadContextElement<Any?>? {
        // Keeps the first ThreadContextElement met during the fold and ignores later ones.
        if (foundELement != null) return foundELement
        return if (element is ThreadContextElement<*>) element as ThreadContextElement<Any?> else null
    }
}
