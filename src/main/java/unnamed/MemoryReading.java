package unnamed;

/**
 * Memory in use at one moment: the time (milliseconds), the Java heap and the native heap in
 * bytes (-1 when not measured).
 */
public final class MemoryReading {
    public final long timestampMillis;
    public final long usedHeapMemory;
    public final long usedNativeMemory;

    public MemoryReading(long timestampMillis, long usedHeapMemory, long usedNativeMemory) {
        this.timestampMillis = timestampMillis;
        this.usedHeapMemory = usedHeapMemory;
        this.usedNativeMemory = usedNativeMemory;
    }
}
