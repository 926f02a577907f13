/*
 * Builds a coroutine context key that points at a base key and carries a cast function from any
 * context element to E. Nested keys collapse: topKey always holds the first key in the chain that
 * is not itself an AbstractContextKey.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.CoroutineContext;

public abstract class AbstractContextKey<B extends CoroutineContext.Element, E extends B> implements
    CoroutineContext.Key<E>
{
    public final ResultFunction<CoroutineContext.Element, E> safeCast;
    public final CoroutineContext.Key<?> topKey;

    public AbstractContextKey(CoroutineContext.Key<B> baseKey, ResultFunction<? super CoroutineContext.Element, ? extends E> safeCast)
    {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        Intrinsics.checkNotNullParameter(safeCast, "safeCast");

        this.safeCast = (ResultFunction<CoroutineContext.Element, E>) (ResultFunction) safeCast;
        this.topKey = baseKey instanceof AbstractContextKey ? ((AbstractContextKey<?, ?>) baseKey).topKey : baseKey;
    }
}
