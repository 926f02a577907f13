/*
 * Coroutine tied to a thread and an event loop. When it completes on any thread other than the
 * stored one, it unparks the stored thread, so a wait there using LockSupport.park can resume.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.AbstractCoroutine;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.EventLoop;

public final class ThreadBlockingContinuation<T> extends AbstractCoroutine<T> {
    public final Thread thread;

    public final EventLoop dispatcher;

    public ThreadBlockingContinuation(CoroutineContext context, Thread thread, EventLoop dispatcher) {
        // The two true flags passed to AbstractCoroutine register this coroutine with its parent
        // job and start it active.
        super(context, true, true);
        this.thread = thread;
        this.dispatcher = dispatcher;
    }

    @Override
    protected final void afterCompletion(Object state) {
        Thread thisThread = Thread.currentThread();
        Thread thread = this.thread;
        // Completing on the stored thread itself needs no wake-up, because that thread is running
        // and not parked.
        if (!Intrinsics.areEqual(thisThread, thread)) {
            LockSupport.unpark(thread);
        }
    }
}
