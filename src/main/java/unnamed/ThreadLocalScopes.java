package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * Saves the thread context entered for a continuation in the ThreadLocalScope it is; null for any
 * other continuation.
 */
public final class ThreadLocalScopes {
    public static ThreadLocalScope create(Continuation continuation, CoroutineContext context, Object oldValue) {
        if (!(continuation instanceof ThreadLocalScope)) {
            return null;
        }
        ThreadLocalScope scope = (ThreadLocalScope) continuation;
        scope.contextHolder.set(new Pair<>(context, oldValue));
        return scope;
    }
}
