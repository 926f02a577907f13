package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ThreadContextElement;

/**
 * The thread-context elements of one context, each stored with the value it replaced, in entry order.
 */
public final class ThreadContextState {
    public final CoroutineContext context;
    public final Object[] values;
    public final ThreadContextElement<Object>[] callbacks;
    public int index;

    @SuppressWarnings("unchecked")
    public ThreadContextState(CoroutineContext context, int n) {
        this.context = context;
        this.values = new Object[n];
        this.callbacks = new ThreadContextElement[n];
    }
}
