package unnamed;

/**
 * A mutable pair of integers.
 */
public final class IntPair {
    /**
     * Both fields are public, mutable and start at 0.
     */
    public int x;
    public int y;
}
