/*
 * Maps int keys to values using two parallel arrays kept sorted by key, so a lookup is a binary
 * search over the first mSize slots. A key larger than all others takes a fast append path, and
 * any other key is placed by insert. A slot holding the DELETED sentinel counts as empty and can
 * be reused. Capacity grows to sizes chosen by the same rule the constructor uses.
 */
package unnamed;

public final class SparseArrayCompat<E> implements Cloneable {
    public static final Object DELETED = new Object();
    public int mSize;
    public int[] mKeys;
    public Object[] mValues;

    public SparseArrayCompat() {
        // smallest (2^n - 12) byte size that holds 40 bytes, divided into 4-byte slots
        int idealInt = 4;
        int arraySize;
        while (true) {
            arraySize = 40;
            if (idealInt < 32) {
                if (40 <= (1 << idealInt) - 12) {
                    arraySize = (1 << idealInt) - 12;
                    break;
                }
                idealInt++;
            } else {
                break;
            }
        }
        this.mKeys = new int[arraySize / 4];
        this.mValues = new Object[arraySize / 4];
    }

    public final void put(int key, E value) {
        // An equal key fails the strict test and goes to insert, which overwrites it, so keys stay
        // unique and ascending.
        if (this.mSize == 0 || key > this.mKeys[this.mSize - 1]) {
            if (this.mSize >= this.mKeys.length) {
                // grow to the next ideal capacity
                int n = (this.mSize + 1) * 4;
                int i = 4;
                while (true) {
                    if (i < 32) {
                        if (n <= (1 << i) - 12) {
                            n = (1 << i) - 12;
                            break;
                        }
                        i++;
                    } else {
                        break;
                    }
                }
                int n2 = n / 4;
                int[] mKeys = new int[n2];
                Object[] mValues = new Object[n2];
                System.arraycopy(this.mKeys, 0, mKeys, 0, this.mKeys.length);
                System.arraycopy(this.mValues, 0, mValues, 0, this.mValues.length);
                this.mKeys = mKeys;
                this.mValues = mValues;
            }
            this.mKeys[this.mSize] = key;
            this.mValues[this.mSize] = value;
            this.mSize++;
        } else {
            insert(key, value);
        }
    }

    @Override
    public final SparseArrayCompat<E> clone() {
        try {
            @SuppressWarnings("unchecked")
            SparseArrayCompat<E> clone = (SparseArrayCompat<E>) super.clone();
            // The key and value arrays are cloned so that inserts into the copy don't write into
            // this map's arrays; the stored value objects themselves are shared.
            clone.mKeys = (int[]) this.mKeys.clone();
            clone.mValues = (Object[]) this.mValues.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public final Object get(int key, Integer valueIfKeyNotFound) {
        // A non-negative result is the key's slot; a negative one means the key is absent.
        key = CoroutineResults.binarySearch(this.mSize, key, this.mKeys);
        return key >= 0 && this.mValues[key] != DELETED ? this.mValues[key] : valueIfKeyNotFound;
    }

    /**
     * The index parameter is the key being stored, not a slot position.
     */
    public final void insert(int index, E value) {
        int n = CoroutineResults.binarySearch(this.mSize, index, this.mKeys);
        if (n >= 0) {
            this.mValues[n] = value;
        } else {
            // not found: ~n is the insertion point
            n = ~n;
            // Reusing a DELETED slot at the insertion point keeps the order, since the new key
            // already lies between that slot's neighbours, and no shift is needed.
            if (n < this.mSize && this.mValues[n] == DELETED) {
                this.mKeys[n] = index;
                this.mValues[n] = value;
                return;
            }
            if (this.mSize >= this.mKeys.length) {
                // grow to the next ideal capacity
                int n2 = (this.mSize + 1) * 4;
                int i = 4;
                while (true) {
                    if (i < 32) {
                        if (n2 <= (1 << i) - 12) {
                            n2 = (1 << i) - 12;
                            break;
                        }
                        i++;
                    } else {
                        break;
                    }
                }
                n2 /= 4;
                int[] mKeys = new int[n2];
                Object[] mValues = new Object[n2];
                System.arraycopy(this.mKeys, 0, mKeys, 0, this.mKeys.length);
                System.arraycopy(this.mValues, 0, mValues, 0, this.mValues.length);
                this.mKeys = mKeys;
                this.mValues = mValues;
            }
            // Example: keys [2, 5, 9] and key 7 give insertion point 2, so 9 moves to slot 3 and 7
            // lands in slot 2, giving [2, 5, 7, 9].
            if (this.mSize - n != 0) {
                System.arraycopy(this.mKeys, n, this.mKeys, n + 1, this.mSize - n);
                System.arraycopy(this.mValues, n, this.mValues, n + 1, this.mSize - n);
            }
            this.mKeys[n] = index;
            this.mValues[n] = value;
            this.mSize++;
        }
    }

    @Override
    public final String toString() {
        if (this.mSize <= 0) {
            return "{}";
        }
        StringBuilder buffer = new StringBuilder(this.mSize * 28);
        buffer.append('{');
        for (int i = 0; i < this.mSize; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            buffer.append(this.mKeys[i]);
            buffer.append('=');
            Object value = this.mValues[i];
            // A map that contains itself prints a placeholder instead of recursing into its own
            // toString without end.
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
