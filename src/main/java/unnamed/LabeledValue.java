package unnamed;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

/**
 * Runs tasks on a pool of threads named after the executor, at most maxTasks at a time (one per
 * processor when null).
 */
public final class LabeledValue extends BaseExecutor {
    public final ScheduledThreadPoolExecutor executor;

    public LabeledValue(String name, Integer maxTasks) {
        super(name);
        int threads = maxTasks != null ? maxTasks : Runtime.getRuntime().availableProcessors();
        this.executor = new ScheduledThreadPoolExecutor(threads, runnable -> new Thread(runnable, name));
    }

    /**
     * The delay is in seconds.
     */
    @Override
    public void executeDelayed(double delay, Function0<Unit> task) {
        executor.schedule(task::invoke, (long) (delay * 1000), TimeUnit.MILLISECONDS);
    }
}
