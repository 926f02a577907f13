/*
 * Runnable that snapshots the view hierarchy below a root view, returns it through an
 * AtomicReference and releases a CountDownLatch so that a waiting thread can continue. The latch
 * is counted down both on success and on any Throwable, so a waiter is released even when the
 * snapshot fails. In that case the reference is left untouched and the error is logged.
 */
package unnamed;

import io.sentry.ILogger;

import android.view.View;

import io.sentry.SentryLevel;
import io.sentry.android.core.ViewHierarchyEventProcessor;
import io.sentry.protocol.ViewHierarchy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public final class ViewHierarchyTask implements Runnable {
    public ViewHierarchyTask(AtomicReference atomicReference, View view, List list, CountDownLatch countDownLatch, ILogger sv) {
        this.resultRef = atomicReference;
        this.rootView = view;
        this.children = list;
        this.latch = countDownLatch;
        this.logger = sv;
    }

    @Override
    public void run() {
        AtomicReference resultRef = this.resultRef;
        View view = this.rootView;
        List children = this.children;
        CountDownLatch countDownLatch = this.latch;
        try {
            // One window node for the root view, with its children (and the exporters' nodes)
            // below it.
            ViewHierarchy viewHierarchy = ViewHierarchyEventProcessor.snapshotViewHierarchy(view, children);
            // The result is stored before the latch is released, so a thread returning from await
            // sees it.
            resultRef.set(viewHierarchy);
            countDownLatch.countDown();
        } catch (Throwable th) {
            // Counting down before logging releases the waiter even if logging itself throws.
            countDownLatch.countDown();
            this.logger.log(SentryLevel.ERROR, "Failed to process view hierarchy.", th);
        }
    }

    public final AtomicReference resultRef;
    public final View rootView;
    public final List children;
    public final CountDownLatch latch;
    public final ILogger logger;
}
