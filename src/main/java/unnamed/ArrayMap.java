package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * The collection views are created lazily and cached, so repeated calls return the same instance.
 */
public final class ArrayMap<K, V> extends SimpleArrayMap<K, V> implements Map<K, V> {

    public ArrayMapCollections collectionViews;

    public ArrayMap() {}

    public ArrayMap(int capacity) {
        super(capacity);
    }

    public ArrayMap(ArrayMap map) {
        if (map != null) {
            int i = map.size;
            // Capacity is reserved first so the bulk copy below fits without growing.
            ensureCapacity(size + i);
            // A bulk copy is only valid into an empty map. A non-empty map must go through put to
            // keep hashes sorted and catch duplicate keys.
            if (size == 0) {
                if (i > 0) {
                    System.arraycopy(map.hashes, 0, hashes, 0, i);
                    // array holds key and value slots interleaved, so i entries take i << 1 slots.
                    // For example, 3 entries take 6.
                    System.arraycopy(map.array, 0, array, 0,
                                     i << 1);
                    size = i;
                }
            } else {
                for (int i2 = 0; i2 < i; i2++) {
                    put(map.keyAt(i2), map.valueAt(i2));
                }
            }
        }
    }

    @Override
    public final Set<Entry<K, V>> entrySet() {
        if (collectionViews == null) {
            collectionViews = new ArrayMapCollections(this);
        }
        MapCollections collections = collectionViews;
        if (collections.entrySet == null) {
            collections.entrySet = collections.new EntrySet();
        }
        return collections.entrySet;
    }

    @Override
    public final Set<K> keySet() {
        if (collectionViews == null) {
            collectionViews = new ArrayMapCollections(this);
        }
        MapCollections collections = collectionViews;
        if (collections.keySet == null) {
            collections.keySet = collections.new KeySet();
        }
        return collections.keySet;
    }

    @Override
    public final void putAll(Map<? extends K, ? extends V> map) {
        // Reserving size plus map.size() can over-allocate when keys repeat, but it avoids growing
        // the arrays several times.
        ensureCapacity(size + map.size());
        for (Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final Collection<V> values() {
        if (collectionViews == null) {
            collectionViews = new ArrayMapCollections(this);
        }
        MapCollections collections = collectionViews;
        if (collections.values == null) {
            collections.values = collections.new ValuesCollection();
        }
        return collections.values;
    }
}
