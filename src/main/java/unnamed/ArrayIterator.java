/*
 * Walks an array front to back and serves as both the Iterator and the Iterable that returns
 * itself. Because it never rewinds, only the first for-each loop over it sees the elements, and
 * removal is not supported.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayIterator<T> implements Iterator<T>, Iterable<T> {

    public final T[] array;

    /**
     * Position of the next element to return; this class only ever increases it.
     */
    public int index;

    public ArrayIterator(T[] array) {
        this.array = array;
        this.index = 0;
    }

    @Override
    public final boolean hasNext() {
        return index < array.length;
    }

    @Override
    public final Iterator<T> iterator() {
        return this;
    }

    @Override
    public final T next() {
        int currIndex = this.index;
        if (currIndex >= array.length) {
            throw new NoSuchElementException();
        }
        this.index = currIndex + 1;
        return array[currIndex];
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
