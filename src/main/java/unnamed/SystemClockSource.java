package unnamed;

/**
 * The Clock of the system: the wall-clock time in milliseconds.
 */
public final class SystemClockSource implements Clock {
    public static final SystemClockSource INSTANCE = new SystemClockSource();

    @Override
    public long getTimeMillis() {
        return System.currentTimeMillis();
    }
}
