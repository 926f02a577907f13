/*
 * Marks a continuation that ended by cancellation as an exceptional completion, and keeps a
 * volatile resumed flag that other code can change atomically through the public field updater.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CompletedExceptionally;

public final class CancelledContinuation extends CompletedExceptionally {
    @SuppressWarnings("unused")
    private volatile int _resumed = 0;
    public static final AtomicIntegerFieldUpdater RESUMED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(CancelledContinuation.class, "_resumed");

    public CancelledContinuation(final Continuation<?> continuation, Throwable originalException, boolean handled) {
        // With no cause given, a CancellationException naming the continuation is built, so the
        // completion always carries an exception.
        super(originalException != null ? originalException : new CancellationException("Continuation " + continuation + " was cancelled normally"), handled);
    }
}
