/*
 * Builds maps from Pair values with Kotlin's map helpers. Multi-entry results are
 * insertion-ordered LinkedHashMaps, while the zero- and one-entry cases of mapOf, toMap,
 * optimizeReadOnlyMap and plusPair return Kotlin's empty map or a singleton map instead. When two
 * pairs share a key, the later value replaces the earlier one but the key keeps its first
 * position. plusPair and toLinkedMap copy their input rather than changing it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

public class MapHelpers {
    public static final Map mapOf(Pair... pairArr) {
        Map map2;
        if (pairArr.length <= 0) {
            // No pairs returns Kotlin's shared empty map instead of allocating.
            map2 = MapsKt.emptyMap();
        } else {
            // mapCapacity sizes the table so all pairs fit without rehashing.
            map2 = new LinkedHashMap(MapsKt.mapCapacity(pairArr.length));
            for (Pair pair : pairArr) {
                map2.put(pair.first, pair.second);
            }
        }
        return map2;
    }

    public static final LinkedHashMap mapOfPairsLinked(Pair... pairArr) {
        // Always a new mutable map, even when no pairs are given.
        LinkedHashMap linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(pairArr.length));
        for (Pair pair : pairArr) {
            linkedHashMap.put(pair.first, pair.second);
        }
        return linkedHashMap;
    }

    public static final Map optimizeReadOnlyMap(LinkedHashMap linkedHashMap) {
        int size = linkedHashMap.size();
        // Size 0 returns the empty map, size 1 a singleton built from the entry, and larger sizes
        // the same instance that was passed in.
        return size != 0 ? size != 1 ? linkedHashMap : MapsKt.toSingletonMap(linkedHashMap) : MapsKt.emptyMap();
    }

    public static final Map plusPair(Map map, Pair pair) {
        if (map.isEmpty()) {
            // An empty input gives a singleton holding just the new pair; otherwise the input is
            // copied before the put.
            return Collections.singletonMap(pair.first, pair.second);
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(map);
        linkedHashMap.put(pair.first, pair.second);
        return linkedHashMap;
    }

    public static final Map toMap(ArrayList arrayList) {
        Map linkedHashMap;
        int size = arrayList.size();
        if (size != 0) {
            if (size != 1) {
                linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(arrayList.size()));
                putAllPairs(arrayList, (LinkedHashMap) linkedHashMap);
            } else {
                // A single pair becomes a singleton map without building a LinkedHashMap.
                linkedHashMap = Collections.singletonMap(((Pair) arrayList.get(0)).first, ((Pair) arrayList.get(0)).second);
            }
        } else {
            linkedHashMap = MapsKt.emptyMap();
        }
        return linkedHashMap;
    }

    /**
     * Entries go in list order, so a repeated key ends with the last pair's value.
     */
    public static final void putAllPairs(ArrayList arrayList, LinkedHashMap linkedHashMap) {
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Pair pair = (Pair) it.next();
            linkedHashMap.put(pair.first, pair.second);
        }
    }

    public static final LinkedHashMap toLinkedMap(Map map) {
        return new LinkedHashMap(map);
    }
}
