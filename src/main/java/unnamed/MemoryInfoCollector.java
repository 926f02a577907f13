/*
 * Each attachListener call stores a fresh reading in the holder, made of the current time and the
 * used heap (total minus free); flush does nothing.
 */
package unnamed;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class MemoryInfoCollector implements ConsumerSink {

    public final Runtime runtime;

    public MemoryInfoCollector() {
        this.runtime = Runtime.getRuntime();
    }

    @Override
    public final void attachListener(ConfigHolder holder) {
        holder.primaryConfig = new MemoryReading(System.currentTimeMillis(), runtime.totalMemory() - runtime.freeMemory(), -1L);
    }

    @Override
    public final void flush() {
    }
}
