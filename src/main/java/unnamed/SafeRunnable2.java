/*
 * Runs a task and catches any Throwable it throws, logging it at ERROR through the owner's options
 * logger so the failure does not propagate to the executing thread.
 */
package unnamed;

import io.sentry.SentryLevel;

public final class SafeRunnable2 implements Runnable {

    public final BreadcrumbWriter owner;

    public final Runnable task;

    public SafeRunnable2(BreadcrumbWriter owner, Runnable task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            task.run();
        } catch (Throwable e) {
            owner.options.getLogger().log(SentryLevel.ERROR, "Serialization task failed", e);
        }
    }
}
