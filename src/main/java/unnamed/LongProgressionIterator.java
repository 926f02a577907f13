/*
 * Yields the longs from first to last in steps of step, in either direction. A step pointing away
 * from last makes the iterator empty from the start; iteration ends when the returned value equals
 * finalElement.
 */
package unnamed;

import java.util.NoSuchElementException;
import kotlin.collections.LongIterator;

public final class LongProgressionIterator extends LongIterator {
    public final long step;
    public final long finalElement;
    public boolean hasNext;
    public long next;

    public LongProgressionIterator(
        long first,
        final long last,
        final long step
    ) {
        this.step = step;
        this.finalElement = last;
        // For an empty range, next is set to last so that nextLong hits the finalElement check and
        // throws instead of stepping.
        if (step > 0 ? first > last : first < last) {
            hasNext = false;
            first = last;
        } else {
            hasNext = true;
        }
        this.next = first;
    }

    @Override
    public final boolean hasNext() {
        return hasNext;
    }

    @Override
    public final long nextLong() {
        long value = next;
        // The end is found by equality, so last must be first plus a whole number of steps; for
        // example, 1, 7 and 3 yield 1, 4 and 7.
        if (value == finalElement) {
            if (!hasNext) throw new NoSuchElementException();
            hasNext = false;
        } else {
            next += step;
        }
        return value;
    }
}
