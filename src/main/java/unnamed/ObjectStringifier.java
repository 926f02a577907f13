/*
 * Turns any object into text by calling its own toString(). A null value throws
 * NullPointerException.
 */
package unnamed;

@GeneratedMarker
public final class ObjectStringifier extends StringValueSerializer
{
    // Shared instance
    public final static ObjectStringifier INSTANCE = new ObjectStringifier();

    public ObjectStringifier() { super(1, Object.class); }

    public ObjectStringifier(Class<?> t) { super(1, t); }

    @Override
    public final String toText(Object value)
    {
        return value.toString();
    }
}
