/*
 * Backs the abstract hooks of MapCollections with an ArraySet and treats each element as both key
 * and value. Lookups by key and by value search the set the same way, reads return the element,
 * and adds keep only the key. Hooks that need a separate value or a real Map throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.Map;

import androidx.collection.ArraySet;

/**
 * Collection helper over the elements of a {@link ArraySet}; map-only operations are unsupported.
 */
public final class CacheMapAdapter extends MapCollections<Object, Object> {
    public final ArraySet<Object> list;

    public CacheMapAdapter(ArraySet<Object> list) {
        this.list = list;
    }

    @Override
    public int e(Object key) {
        return list.indexOf(key);
    }

    @Override
    public int f(Object value) {
        return list.indexOf(value);
    }

    @Override
    public Object b(int index, int offset) {
        // The offset is ignored, so the key slot and the value slot both return the same element.
        return list.valueAt(index);
    }

    @Override
    public Object i(int index, Object value) {
        // A set element has no separate value to replace.
        throw new UnsupportedOperationException("not a map");
    }

    @Override
    public void h(int index) {
        list.removeAt(index);
    }

    @Override
    public void g(Object key, Object value) {
        // The value argument is dropped, and only the key joins the set.
        list.add(key);
    }

    @Override
    public void a() {
        list.clear();
    }

    @Override
    public int d() {
        return list.size();
    }
    @Override
    public Map<Object, Object> c() {
        // No backing Map exists, so asking for one throws.
        throw new UnsupportedOperationException("not a map");
    }
}
