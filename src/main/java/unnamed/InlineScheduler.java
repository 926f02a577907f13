/*
 * TaskScheduler singleton that executes nothing. submit and schedule ignore the runnable and the
 * delay and return a new FutureTask wrapping a NullCallable, which this class never runs.
 * awaitTermination returns at once, and isClosed always reports false.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public final class InlineScheduler implements TaskScheduler {
    public static final InlineScheduler INSTANCE = new InlineScheduler();

    @Override
    public final void awaitTermination(long periodMs) {
    }

    @Override
    public final Future<?> schedule(Runnable runnable, long delay) {
        return new FutureTask<>(new NullCallable());
    }

    @Override
    public final boolean isClosed() {
        return false;
    }

    @Override
    public final Future<?> submit(Runnable runnable) {
        return new FutureTask<>(new NullCallable());
    }
}
