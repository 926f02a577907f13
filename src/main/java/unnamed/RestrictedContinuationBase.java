package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;

/**
 * The standard library's state-machine base for a coroutine with an empty context, reachable from the
 * Kotlin files here.
 */
public abstract class RestrictedContinuationBase extends RestrictedContinuationImpl {
    public RestrictedContinuationBase(Continuation<Object> completion) {
        super(completion);
    }
}
