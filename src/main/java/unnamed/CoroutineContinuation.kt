package unnamed

import kotlin.coroutines.Continuation

/**
 * Continuation that runs a suspend block on its first resume.
 */
class SuspendBlockContinuation(
    val block: suspend () -> Any?,
    completion: Continuation<*>
) : RestrictedContinuationBase(completion as Continuation<Any?>) {

    // 0: block not started, 1: block suspended, 2: completed
    var label = 0

    /**
     * The first resume starts the block with this as its continuation. If the block suspends, the
     * second resume returns its result.
     */
    override fun invokeSuspend(result: kotlin.Result<Any?>): Any? {
        return when (label) {
            0 -> {
                label = 1
                // A failure passed to the first resume is rethrown before the block starts.
                result.getOrThrow()
                (block as Function1<Continuation<Any?>, Any?>).invoke(this)
            }
            1 -> {
                label = 2
                result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
