/*
 * Wraps a suspending block and its receiver as a one-shot state machine: the first resume starts
 * the block, the second returns the block's suspended result, and any later resume throws.
 */
package unnamed

import kotlin.coroutines.Continuation

class CoroutineRunner(
    private val block: (Any?, Continuation<Any?>) -> Any?,
    private val receiver: Any?,
    completion: Continuation<Any?>
) : RestrictedContinuationBase(completion) {

    private var state = 0

    override fun invokeSuspend(result: kotlin.Result<Any?>): Any? {
        return when (state) {
            0 -> {
                state = 1
                // A failed result is rethrown before the block runs.
                result.getOrThrow()
                block.invoke(receiver, this)
            }
            1 -> {
                state = 2
                result.getOrThrow()
            }
            else -> {
                throw IllegalStateException("This coroutine had already completed")
            }
        }
    }

}
