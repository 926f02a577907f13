/*
 * Dispatched coroutine task whose context always includes ThreadLocalEventLoop. On each resume, it
 * switches the thread to the continuation's thread-context elements and restores them afterwards.
 * contextHolder keeps a per-thread pending context and saved value. clearContextMarker reports
 * whether such a value was pending and clears it. afterResume uses that answer to decide whether
 * it must restore the thread context itself.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;

public final class ThreadLocalScope<T> extends DispatchedTask<T> {
    public final ThreadLocal<Pair<CoroutineContext, Object>> contextHolder = new ThreadLocal<>();

    public ThreadLocalScope(Continuation continuation2, CoroutineContext dateSelector) {
        // ThreadLocalEventLoop is added only when the given context lacks it, so it is never
        // present twice.
        super(continuation2, (dateSelector.get(ThreadLocalEventLoop.INSTANCE) != null ? dateSelector : dateSelector.plus(ThreadLocalEventLoop.INSTANCE)));
    }

    public final boolean clearContextMarker() {
        if (this.contextHolder.get() == null) {
            return false;
        }
        this.contextHolder.set(null);
        return true;
    }

    @Override // unnamed.DispatchedTask
    public final void afterResume(Object state) {
        ThreadLocalScope scope;
        Pair<CoroutineContext, Object> rest = this.contextHolder.get();
        // A context saved earlier on this thread is restored first, and the slot is cleared.
        if (rest != null) {
            ThreadContextKt.restoreThreadContext(rest.first, rest.second);
            this.contextHolder.set(null);
        }
        Object result = state;
        Continuation<T> continuation2 = this.continuation;
        CoroutineContext dateSelector = continuation2.getContext();
        Object oldValue = ThreadContextKt.enterThreadContext(dateSelector, null);
        if (oldValue != ThreadContextKt.NO_THREAD_ELEMENTS) {
            // A scope is created only when entering the context actually changed thread elements.
            scope = ThreadLocalScopes.create(continuation2, dateSelector, oldValue);
        } else {
            scope = null;
        }
        try {
            continuation2.resumeWith(result);
            Unit unit = Unit.INSTANCE;
        } finally {
            // The restore runs when no scope was created, or when that scope's clearContextMarker
            // finds a pending marker; otherwise it is skipped.
            if (scope == null || scope.clearContextMarker()) {
                ThreadContextKt.restoreThreadContext(dateSelector, oldValue);
            }
        }
    }
}
