/*
 * Keys a value by a single Class.
 */
package unnamed;

public abstract class SimpleTypeKey extends TypeKeyBase<Object>
{
    private static final long serialVersionUID = 1L;

    public final Class<?> type;

    public SimpleTypeKey(Class<?> cls) {
        type = cls;
    }

    /*
    /**********************************************************
    /* Extended API
    /**********************************************************
     */

    @Override
    public final Class<?> getType() { return type; }

    /**
     * Equal only when both keys have the very same runtime class and hold the same Class instance;
     * a subclass of this key never matches.
     */
    @Override
    public boolean isEqualTo(TypeKeyBase<?> other)
    {
        return (other.getClass() == getClass()) && (other.getType() == type);
    }
}
