package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Marks a context that a ThreadLocalScope resumes in; it is its own key.
 */
object ThreadLocalEventLoop : CoroutineContext.Element, CoroutineContext.Key<ThreadLocalEventLoop> {
    override val key: CoroutineContext.Key<*>
        get() = this
}
