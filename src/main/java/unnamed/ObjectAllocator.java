package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Makes instances of classes that JSON is read into: through the no-argument constructor when
 * there is one, else without running a constructor (sun.misc.Unsafe), else not at all.
 */
public abstract class ObjectAllocator {

    public abstract <T> T newInstance(Class<T> type) throws Exception;

    public static ObjectAllocator create() {
        try {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            final Object unsafe = theUnsafe.get(null);
            final Method allocateInstance = unsafeClass.getMethod("allocateInstance", Class.class);
            return new ObjectAllocator() {
                @Override
                @SuppressWarnings("unchecked")
                public <T> T newInstance(Class<T> type) throws Exception {
                    try {
                        Constructor<T> constructor = type.getDeclaredConstructor();
                        constructor.setAccessible(true);
                        return constructor.newInstance();
                    } catch (NoSuchMethodException e) {
                        return (T) allocateInstance.invoke(unsafe, type);
                    }
                }
            };
        } catch (Exception e) {
            return new NonAllocatingInstantiator();
        }
    }
}
