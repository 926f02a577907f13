/*
 * Abstract base that builds key, value and entry views over a store reached only through
 * index-based abstract hooks. The views c (a Set of keys), e (a Collection of values) and b (a Set
 * of entries) read position i through b(i, 0) or b(i, 1), use d() as their size, route removals to
 * h(index) and route clears to a(). ArrayIterator walks one column by index, and d is both the
 * iterator and the Map.Entry for its current position. Fields a, b and c each hold one view
 * instance and start null.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public abstract class MapCollections<K, V> {

    public MapCollections() {}

    public abstract int d();

    public abstract Object b(int index, int offset);

    public abstract int e(Object key);

    public abstract int f(Object value);

    public abstract Map<K, V> c();

    public abstract void g(K key, V value);

    public abstract V i(int index, V value);

    public abstract void h(int index);

    public abstract void a();

    public final class ArrayIterator<T> implements Iterator<T> {

        /**
         * offset is the column passed to b, 0 for the key view and 1 for the value view. e takes
         * d() once, here, as the end bound.
         */
        public ArrayIterator(int offset) {
            this.d = offset;
            this.e = d();
        }

        @Override
        public final boolean hasNext() {
            // f is the next index to read. It is compared with the end bound captured at
            // construction and lowered by remove, not with a fresh d().
            return f < e;
        }

        @SuppressWarnings("unchecked")
        @Override
        public final T next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            T result = (T) b(f, d);
            f++;
            // g allows exactly one remove after each next.
            g = true;
            return result;
        }

        @Override
        public final void remove() {
            if (!g) {
                throw new IllegalStateException();
            }
            // f and e step back before h is called, so the index just returned is removed and is
            // read again by the next call to next. After index 2 is returned f is 3, and remove
            // calls h(2) and leaves f at 2.
            f--;
            e--;
            g = false;
            h(f);
        }

        /**
         * Column offset passed to b on every read.
         */
        public final int d;
        /**
         * Exclusive end bound for f.
         */
        public int e;
        /**
         * Cursor: the index the next call to next will read.
         */
        public int f;
        /**
         * True only between a next and the following remove.
         */
        public boolean g = false;
    }

    /**
     * Entry iterator that returns itself from next, so an entry object always reflects the
     * iterator's current position rather than a fixed pair.
     */
    public final class d implements Iterator<Map.Entry<K, V>>, Map.Entry<K, V> {

        /**
         * d starts at the last index and e at -1, so the first next moves e to 0. For an empty
         * store d is -1 and hasNext is false at once.
         */
        public d() {
            d = d() - 1;
            e = -1;
        }

        @Override
        public final boolean hasNext() {
            return (e < d);
        }

        @Override
        public final Map.Entry<K, V> next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            e++;
            f = true;
            // The same object is returned for every entry, so an entry kept across a later next
            // call sees the new position. The exception messages below say that keeping entries is
            // not supported.
            return this;
        }

        @Override
        public final void remove() {
            if (!f) {
                throw new IllegalStateException();
            }
            // h gets the current index. Then e and d step back, so the next call reads that index
            // again and the last valid index drops by one.
            h(e);
            e--;
            d--;
            f = false;
        }

        @Override
        public final K getKey() {
            // Every entry method needs f, which next sets and remove clears, so they throw before
            // the first next and right after a remove.
            if (!f) {
                throw new IllegalStateException(
                        "This container does not support retaining Map.Entry objects");
            }
            return (K) b(e, 0);
        }

        @Override
        public final V getValue() {
            if (!f) {
                throw new IllegalStateException(
                        "This container does not support retaining Map.Entry objects");
            }
            return (V) b(e, 1);
        }

        @Override
        public final V setValue(V object) {
            if (!f) {
                throw new IllegalStateException(
                        "This container does not support retaining Map.Entry objects");
            }
            // Returns whatever i returns for the current index.
            return MapCollections.this.i(e, object);
        }

        @Override
        public final boolean equals(Object o) {
            if (!f) {
                throw new IllegalStateException(
                        "This container does not support retaining Map.Entry objects");
            }
            if (!(o instanceof Map.Entry)) {
                return false;
            }
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
            Object key = entry.getKey();
            Object thisKey = b(e, 0);
            // Key and then value are compared with null-safe equality, as Map.Entry.equals is
            // specified. Unlike the other views' equals, this one throws when there is no current
            // entry.
            if (key != thisKey && (key == null || !key.equals(thisKey))) {
                return false;
            }
            Object value = entry.getValue();
            Object thisValue = b(e, 1);

            return value == thisValue || value != null && value.equals(thisValue);
        }

        @Override
        public final int hashCode() {
            if (!f) {
                throw new IllegalStateException(
                        "This container does not support retaining Map.Entry objects");
            }
            Object key = b(e, 0);
            Object value = b(e, 1);
            // Key hash XOR value hash, with 0 for null, as Map.Entry.hashCode is specified.
            return ((key == null) ? 0 : key.hashCode())
                    ^ ((value == null) ? 0 : value.hashCode());
        }

        @Override
        public final String toString() {
            return getKey() + "=" + getValue();
        }

        public int e;
        public int d;
        public boolean f = false;
    }

    public final class e implements Collection<V> {

        public e() {}

        @Override
        public final boolean contains(Object o) {
            // True when f(o) is zero or more, a negative result counting as absent.
            return f(o) >= 0;
        }

        @Override
        public final boolean containsAll(Collection<?> c) {
            for (Object o : c) {
                if (!contains(o)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public final boolean isEmpty() {
            return d() == 0;
        }

        @Override
        public final Iterator<V> iterator() {
            return new ArrayIterator<V>(1);
        }

        @Override
        public final int size() {
            return d();
        }

        @Override
        public final Object[] toArray() {
            final int size = d();
            Object[] result = new Object[size];
            for (int i = 0; i < size; i++) {
                result[i] = b(i, 1);
            }
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        public final <T> T[] toArray(T[] array) {
            return (T[]) toArrayHelper(1, array);
        }

        @Override
        public final boolean remove(Object o) {
            // Only the first index that f reports is removed, so one call removes one matching
            // value.
            int index = f(o);
            if (index >= 0) {
                h(index);
                return true;
            }
            return false;
        }

        @Override
        public final boolean removeAll(Collection<?> collection) {
            int result = 0;
            int size = d();
            for (int i = 0; i < size; i++) {
                if (collection.contains(b(i, 1))) {
                    h(i);
                    // After h(i), both i and size step back so index i is tested again. With size
                    // 3 and a match at i = 0, the next test is again at 0 with size 2.
                    i--;
                    size--;
                    // Used as a flag: nonzero once anything has been removed.
                    result = 1;
                }
            }
            return result != 0;
        }

        @Override
        public final boolean retainAll(Collection<?> collection) {
            int result = 0;
            int size = d();
            for (int i = 0; i < size; i++) {
                if (!collection.contains(b(i, 1))) {
                    h(i);
                    i--;
                    size--;
                    result = 1;
                }
            }
            return result != 0;
        }

        @Override
        public final boolean add(V arg0) {
            // The values view cannot add, since a value alone gives no key.
            throw new UnsupportedOperationException();
        }

        @Override
        public final boolean addAll(Collection<? extends V> arg0) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final void clear() {
            a();
        }
    }

    public final class c implements Set<K> {

        public c() {}

        @Override
        public final boolean contains(Object o) {
            return e(o) >= 0;
        }

        @Override
        public final boolean containsAll(Collection<?> collection) {
            // This goes through the Map from c().containsKey rather than through e, so it depends
            // on that map matching the indexed store.
            Map<K, V> map = c();
            for (Object k : collection) {
                if (!map.containsKey(k)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public final boolean equals(Object object) {
            return j(this, object);
        }

        @Override
        public final int hashCode() {
            int result = 0;
            // Sum of key hashes with null as 0, as Set.hashCode is specified. The order of summing
            // does not affect the result.
            for (int i = d() - 1; i >= 0; i--) {
                Object obj = b(i, 0);
                result += obj == null ? 0 : obj.hashCode();
            }
            return result;
        }

        @Override
        public final boolean isEmpty() {
            return d() == 0;
        }

        @Override
        public final Iterator<K> iterator() {
            return new ArrayIterator<K>(0);
        }

        @Override
        public final int size() {
            return d();
        }

        @Override
        public final Object[] toArray() {
            final int size = d();
            Object[] result = new Object[size];
            for (int i = 0; i < size; i++) {
                result[i] = b(i, 0);
            }
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        public final <T> T[] toArray(T[] array) {
            return (T[]) toArrayHelper(0, array);
        }

        @Override
        public final boolean remove(Object object) {
            int index = e(object);
            if (index >= 0) {
                h(index);
                return true;
            }
            return false;
        }

        @Override
        public final boolean removeAll(Collection<?> collection) {
            // Whether anything changed is judged by the map's size before and after, so keys that
            // are absent or repeated in collection just leave the size alone.
            Map<K, V> map = c();
            int size = map.size();
            for (Object as : collection) {
                map.remove(as);
            }
            return size != map.size();
        }

        @Override
        public final boolean retainAll(Collection<?> collection) {
            return k(c(), collection);
        }

        @Override
        public final boolean add(K arg0) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final boolean addAll(Collection<? extends K> arg0) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final void clear() {
            a();
        }
    }

    public final class b implements Set<Map.Entry<K, V>> {

        public b() {}

        @Override
        @SuppressWarnings("unchecked")
        public final boolean contains(Object o) {
            if (!(o instanceof Map.Entry)) {
                return false;
            }
            Map.Entry<K, V> entry = (Map.Entry<K, V>) o;
            // The key is found with e and then the stored value is compared null-safely, so an
            // entry with a matching key but a different value is not contained.
            int index = e(entry.getKey());
            if (index < 0) {
                return false;
            }
            Object foundVal = b(index, 1);
            Object val = entry.getValue();
            return foundVal == val || foundVal != null && foundVal.equals(val);
        }

        @Override
        public final boolean containsAll(Collection<?> collection) {
            for (Object obj : collection) {
                if (!contains(obj)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public final boolean equals(Object object) {
            return j(this, object);
        }

        @Override
        public final int hashCode() {
            int result = 0;
            for (int i = d() - 1; i >= 0; i--) {
                Object keyObj = b(i, 0);
                Object valObj = b(i, 1);
                // Each entry adds key hash XOR value hash, so this equals the sum of the entries'
                // Map.Entry hash codes.
                result += (keyObj == null ? 0 : keyObj.hashCode())
                        ^ (valObj == null ? 0 : valObj.hashCode());
            }
            return result;
        }

        @Override
        public final boolean isEmpty() {
            return d() == 0;
        }

        @Override
        public final int size() {
            return d();
        }

        @Override
        public final boolean add(Map.Entry<K, V> object) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final boolean addAll(Collection<? extends Map.Entry<K, V>> arg0) {
            // Each entry goes to g, and the result is true only when d() differs afterwards. A
            // call that leaves the count unchanged reports false even if g replaced values.
            final int size = d();
            for (Map.Entry<K, V> entry : arg0) {
                g(entry.getKey(), entry.getValue());
            }
            return size != d();
        }

        @Override
        public final Iterator<Map.Entry<K, V>> iterator() {
            return new d();
        }

        @Override
        public final boolean remove(Object object) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final boolean removeAll(Collection<?> arg0) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final boolean retainAll(Collection<?> arg0) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final Object[] toArray() {
            throw new UnsupportedOperationException();
        }

        @Override
        public final <T> T[] toArray(T[] arg0) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final void clear() {
            a();
        }
    }

    /**
     * Follows the Collection.toArray(T[]) contract. An array that is too small is replaced by a
     * new one of the same component type and length N. With N 3 and a length-5 array, slots 0 to 2
     * are filled, slot 3 is set to null and slot 4 is left as it was.
     */
    public final Object[] toArrayHelper(int offset, Object[] array) {
        final int N = d();
        if (array.length < N) {
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), N);
        }
        for (int i = 0; i < N; i++) {
            array[i] = b(i, offset);
        }
        if (array.length > N) {
            array[N] = null;
        }
        return array;
    }

    /**
     * Set equality as Set.equals is specified: the same size and containsAll. A
     * NullPointerException or ClassCastException thrown by containsAll counts as not equal.
     */
    public static <T> boolean j(Set<T> set, Object object) {
        if (set == object) {
            return true;
        }
        if (object instanceof Set) {
            Set<?> s = (Set<?>) object;
            try {
                return set.size() == s.size() && set.containsAll(s);
            } catch (NullPointerException ignored) {
                return false;
            } catch (ClassCastException ignored) {
                return false;
            }
        }
        return false;
    }

    /**
     * Removes, through the key-set iterator, every key not in collection, and reports true when
     * the map's size changed.
     */
    public static <K, V> boolean k(Map<K, V> map, Collection<?> collection) {
        int size = map.size();
        Iterator<K> it = map.keySet().iterator();
        while (it.hasNext()) {
            if (!collection.contains(it.next())) {
                it.remove();
            }
        }
        return size != map.size();
    }

    public MapCollections.c b;
    public MapCollections.e c;
    public MapCollections.b a;
}
