package unnamed;

import java.util.HashMap;

/**
 * Holds values by property key; a resolver looks them up.
 */
public class ValueRegistry {
    public final Values values = new Values();

    public interface Resolver {
        Object resolve(PropertyKey key);
    }

    public static final class Values extends HashMap<PropertyKey, Object> {
        public Object lookup(PropertyKey key) {
            return get(key);
        }
    }
}
