package unnamed;

/**
 * The system wall clock, and the block a lock sends after its last diagnostic data block.
 */
public final class Clocks implements Clock {
    public static final Clocks INSTANCE = new Clocks();

    /**
     * Past its last record the lock answers with an erased block: sixteen 0xFF bytes.
     */
    public static final byte[] endMarker = {
            (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
            (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};

    @Override
    public long getTimeMillis() {
        return System.currentTimeMillis();
    }
}
