/*
 * Abstract deserializer base whose constructor rejects a null factory, and whose final
 * getNullValueProvider always returns null for every subclass.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseDeserializer extends MapperContext
        implements
        Serializable {
    private static final long serialVersionUID = 1L;

    public BaseDeserializer(DeserializerFactoryBase bdf) {
        Objects.requireNonNull(bdf, "Cannot pass null DeserializerFactory");
        // the caches are created but not kept
        new HashMap<>(8);
        // min is always 64, used below as the initial capacity with load factor 0.8 and
        // concurrency level 4.
        int min = Math.min(64, 500);
        new ConcurrentHashMap<>(min, 0.8F, 4);
    }

    @Override
    public final NullValueSource getNullValueProvider() {
        return null;
    }

    @Override
    public final ObjectIdSource getObjectIdReader() {
        throw null;
    }
}
