/*
 * Maps long keys to values using two parallel arrays kept sorted by key. Lookups and inserts
 * binary-search the first size keys. Slots marked DELETED count as absent. When garbage is set,
 * compact squeezes them out before index-based reads and before the arrays grow. Capacity is
 * derived from the same rounding formula in both the initializer and put.
 */
package unnamed;

/**
 * Map from primitive long keys to objects, kept sorted by key in parallel arrays.
 * Slots holding {@link #DELETED} are compacted lazily.
 *
 * @param <E> type of stored values.
 */
@SuppressWarnings("MethodOverridesInaccessibleMethodOfSuper")
public final class LongObjectMap<E> implements Cloneable {

    public static final Object DELETED = new Object();

    public boolean garbage = false;

    public int size;

    public long[] keys;
    public Object[] values;

    {
        // Finds the smallest (1 << i) − 12 that is at least 80, which is 116 at i = 7. Dividing by
        // 8 gives an initial capacity of 14 slots.
        int initialSize = 2 * 4 * 10;
        int size = 2 * 4 * 10;
        for (int i = 4; i < 32; i++) {
            if (size <= (1 << i) - 12) {
                initialSize = (1 << i) - 12;
                break;
            }
        }
        initialSize /= 8;

        this.keys = new long[initialSize];
        this.values = new Object[initialSize];
    }

    public LongObjectMap() {
        // do nothing
    }

    /**
     * Only value slots are nulled, which drops references. Stale keys can stay because reads never
     * look past size.
     */
    public void clear() {
        final int n = this.size;
        final Object[] values = this.values;

        for (int i = 0; i < n; i++) {
            values[i] = null;
        }

        this.size = 0;
        this.garbage = false;
    }


    /**
     * The arrays are copied, so inserts in the clone do not disturb the original. The stored value
     * objects themselves are shared.
     */
    @SuppressWarnings("unchecked")
    @Override
    public LongObjectMap<E> clone() {
        LongObjectMap<E> clone = null;
        try {
            clone = (LongObjectMap<E>) super.clone();
            clone.keys = keys.clone();
            clone.values = values.clone();
        } catch (final CloneNotSupportedException cnse) {
            throw new AssertionError(cnse);
        }
        return clone;
    }

    /**
     * Slides live entries left, keeping their order, and nulls the vacated value slots. For
     * example, values [a, DELETED, b] with size 3 become [a, b, null] with size 2.
     */
    public void compact() {
        final int n = this.size;
        int o = 0;

        final long[] keys = this.keys;
        final Object[] values = this.values;

        for (int i = 0; i < n; i++) {
            Object val = values[i];
            if (val != DELETED) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    values[i] = null;
                }
                o++;
            }
        }
        this.garbage = false;
        this.size = o;
    }

    /**
     * Returns defVal when the key is absent or its slot holds DELETED. The value argument comes
     * before the key.
     */
    public Object getOrDefault(Long defVal, long key) {
        Object result = defVal;
        int i = CoroutineResults.binarySearch(this.keys, this.size, key);

        if (i >= 0) {
            Object val = this.values[i];
            if (val != DELETED) {
                result = val;
            }
        }

        return result;
    }

    public void put(Object value, long key) {
        int i = CoroutineResults.binarySearch(this.keys, this.size, key);

        if (i >= 0) {
            this.values[i] = value;
            return;
        }

        // A negative search result is complemented here to get the insertion index.
        i = ~i;

        int m;
        // A DELETED slot sitting exactly at the insertion point is reused in place. This needs no
        // shifting and keeps the keys sorted.
        if (i < this.size && this.values[i] == DELETED) {
            this.keys[i] = key;
            this.values[i] = value;
            return;
        }

        // Compaction is tried only when the arrays are full, since it may free room and avoid
        // growing.
        if (this.garbage && this.size >= this.keys.length) {
            this.compact();

            // Search again because indices may have changed.
            i = ~CoroutineResults.binarySearch(this.keys, this.size, key);
        }

        int n = this.size;
        if (n >= this.keys.length) {
            // Growth example: with size 14, (14 + 1)·8 = 120. The smallest (1 << bits) − 12 at
            // least 120 is 244, and 244 / 8 gives 30 slots.
            int newSize = (n + 1) * 8;

            for (int bits = 4; bits < 32; bits++) {
                if (newSize <= (1 << bits) - 12) {
                    newSize = (1 << bits) - 12;
                    break;
                }
            }

            newSize /= 8;
            long[] newKeys = new long[newSize];
            Object[] newValues = new Object[newSize];
            long[] oldKeys = this.keys;
            System.arraycopy(oldKeys, 0, newKeys, 0, oldKeys.length);
            Object[] oldValues = this.values;
            System.arraycopy(oldValues, 0, newValues, 0, oldValues.length);

            this.keys = newKeys;
            this.values = newValues;
        }

        // Shifts the tail one slot right to open index i. System.arraycopy handles the overlapping
        // source and target correctly.
        m = this.size - i;
        if (m != 0) {
            long[] keys = this.keys;
            System.arraycopy(keys, i, keys, i + 1, m);
            Object[] values = this.values;
            System.arraycopy(values, i, values, i + 1, this.size - i);
        }

        this.keys[i] = key;
        this.values[i] = value;
        ++this.size;
    }

    /**
     * The index counts only live entries after compaction, and it must be below size.
     */
    @SuppressWarnings("unchecked")
    public E valueAt(int index) {
        if (this.garbage) {
            this.compact();
        }

        return (E) this.values[index];
    }

    /**
     * An entry whose value is the map itself prints as "(this Map)" rather than recursing. The
     * builder is presized at about 28 characters per entry.
     */
    @Override
    public String toString() {
        if (garbage) {
            compact();
        }

        StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }

            if (garbage) {
                compact();
            }

            buffer.append(keys[i]);
            buffer.append('=');
            final Object value = valueAt(i);
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }
}
