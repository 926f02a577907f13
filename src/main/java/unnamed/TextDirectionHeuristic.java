package unnamed;

/**
 * Tells whether the first length characters of a text read right to left.
 */
public interface TextDirectionHeuristic {
    boolean isRtl(CharSequence cs, int length);
}
