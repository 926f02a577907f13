/*
 * A map that keeps its entries in the array storage of SimpleArrayMap and adds the java.util.Map
 * views. On first use, entrySet, keySet and values each create one ArrayMapCollections helper,
 * which the three views then share. Each method also creates its own view once and caches it, so
 * repeated calls return the same view object. putAll grows the storage once for the combined size
 * before it inserts.
 */
package unnamed;

import androidx.collection.SimpleArrayMap;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class ArrayMap<K, V> extends SimpleArrayMap<K, V> implements Map<K, V> {

    /**
     * Null until the first call to entrySet, keySet or values; after that, all three views hang
     * off this one object.
     */
    public ArrayMapCollections collectionViews;

    public ArrayMap() {}

    public ArrayMap(int capacity) {
        super(capacity);
    }

    public ArrayMap(ArrayMap map) {
        // Copies every entry of map (none when it is null).
        super(map);
    }

    @Override
    public final Set<Entry<K, V>> entrySet() {
        if (collectionViews == null) {
            collectionViews = new ArrayMapCollections(this);
        }
        MapCollections collections = collectionViews;
        if (collections.entrySet == null) {
            // EntrySet is an inner class, so the new view is bound to this collections object and
            // through it to this map.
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
        // The reserved size counts keys present in both maps twice, since put overwrites them. For
        // example, 3 entries plus 2 entries that share one key reserves 5 slots but ends with 4
        // entries.
        ensureCapacity(size() + map.size());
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
