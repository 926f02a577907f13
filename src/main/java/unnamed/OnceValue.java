/*
 * A one-count latch records whether the value has been set. setValue stores the first value, opens
 * the latch, and posts any queued consumers to the main thread. whenReady posts the consumer
 * immediately once the value is set; before that, it queues the consumer for setValue to run
 * later. Both methods are synchronized on the instance, so the latch check and the queue update
 * happen together.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import com.microsoft.appcenter.utils.HandlerUtils;
import com.microsoft.appcenter.utils.async.AppCenterConsumer;

/**
 * Holds a value that is set once; later setValue calls are ignored. Consumers always run on the
 * main thread.
 */
public final class OnceValue<T> {
    public final CountDownLatch readyLatch = new CountDownLatch(1);

    public T value;
    public Collection<AppCenterConsumer<T>> pendingCallbacks;

    public synchronized final void setValue(T val) {
        boolean isAlreadyReady;
        // A zero timeout only tests the latch without blocking; an interrupt is swallowed and the
        // test repeated.
        while (true) {
            try {
                isAlreadyReady = readyLatch.await(0, TimeUnit.MILLISECONDS);
                break;
            } catch (InterruptedException ignored) {
            }
        }
        // Second and later calls return here, leaving the first value in place.
        if (isAlreadyReady) return;

        this.value = val;
        // The value is stored before the latch opens, so whenReady never sees the latch open
        // before the value exists.
        readyLatch.countDown();

        if (pendingCallbacks != null) {
            final T safeValue = val;
            // Queued consumers run in the order they were added, then the list is dropped.
            HandlerUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (AppCenterConsumer<T> cb : pendingCallbacks)
                        cb.accept(safeValue);
                    pendingCallbacks = null;
                }
            });
        }
    }

    public synchronized final void whenReady(final AppCenterConsumer<T> cb) {
        boolean isReady;
        while (true) {
            try {
                isReady = readyLatch.await(0, TimeUnit.MILLISECONDS);
                break;
            } catch (InterruptedException ignored) {
            }
        }
        if (isReady) {
            HandlerUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The value is read when the posted task runs on the main thread.
                    T safeValue = value;
                    cb.accept(safeValue);
                }
            });
        } else {
            // The queue is created only when the first consumer has to wait.
            if (pendingCallbacks == null) pendingCallbacks = new LinkedList<>();
            pendingCallbacks.add(cb);
        }
    }
}
