/*
 * Read-only hash index from TypeKey to serializer, built once from a HashMap. Entries are chained
 * into buckets by hash. findByClass finds untyped entries by raw class and findByKey finds untyped
 * entries by full JavaType, each walking its slot's chain until a match or the end.
 */
package unnamed;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.util.TypeKey;

import java.util.HashMap;
import java.util.Map;

public final class TypeKeyIndex {
    public final Bucket[] buckets;
    public final int mask;

    public TypeKeyIndex(HashMap<TypeKey, JsonSerializer<Object>> map) {
        int d = map.size();
        // The table size is the smallest power of two, at least 8, not below twice the entry count
        // up to 64 entries or 1.25 times the count above that. For example, 10 entries give 20 and
        // size 32, and 100 entries give 125 and size 128.
        int count = (d <= 64) ? d + d : d + (d >> 2);

        int hashSize = 8;
        while (hashSize < count) {
            hashSize += hashSize;
        }

        // A power-of-two size lets hash & mask select a slot from 0 to size-1.
        mask = hashSize - 1;
        Bucket[] buckets = new Bucket[hashSize];
        for (Map.Entry<TypeKey, JsonSerializer<Object>> entry : map.entrySet()) {
            TypeKey key = entry.getKey();
            int index = key.hashCode() & mask;
            // Each new bucket is pushed at the head of its slot's chain, so a chain lists entries
            // in reverse of map iteration order.
            buckets[index] = new Bucket(buckets[index], key, entry.getValue());
        }

        this.buckets = buckets;
    }

    public final JsonSerializer<Object> findByClass(Class<?> key) {
        // The slot comes from the class name's hashCode, so this finds only entries whose
        // TypeKey.hash equals that value.
        int index = key.getName().hashCode() & mask;
        Bucket bucket = buckets[index];

        if (bucket == null) {
            return null;
        } else if (bucket.rawType == key && !bucket.typed) {
            return bucket.value;
        }

        do {
            if ((bucket = bucket.next) == null) {
                return null;
            }
        } while (bucket.rawType != key || bucket.typed);

        return bucket.value;
    }

    public final JsonSerializer<Object> findByKey(JavaType findType) {
        // The slot is taken from the JavaType hash minus one.
        int index = (findType.hashCode() - 1) & mask;
        Bucket bucket = buckets[index];

        if (bucket == null) {
            return null;
        } else if (!bucket.typed && findType.equals(bucket.key)) {
            return bucket.value;
        }

        do {
            if ((bucket = bucket.next) == null) {
                return null;
            }
        } while (bucket.typed || !findType.equals(bucket.key));

        return bucket.value;
    }

    /**
     * Singly linked chain node that copies the key's typed flag, raw class and JavaType when
     * built, so lookups read these fields instead of the TypeKey.
     */
    public static final class Bucket {

        public final Bucket next;
        public final boolean typed;
        public final JavaType key;
        public final Class<?> rawType;
        public final JsonSerializer<Object> value;

        public Bucket(Bucket subsequentBucket, TypeKey info, JsonSerializer<Object> val) {
            this.next = subsequentBucket;
            this.value = val;
            this.typed = info.isTyped();
            this.rawType = info.getRawType();
            this.key = info.getType();
        }
    }
}
