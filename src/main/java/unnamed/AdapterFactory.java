package unnamed;

/**
 * Subclasses supply both a serializer builder and a value adapter for a given ValueType.
 */
public abstract class AdapterFactory
{
    public abstract TypeInfoBuilder createSerializer(TypeConfig paramTypeConfig, ValueType paramValueType);

    public abstract ValueAdapter<Object> createAdapter(AdapterProvider paramAdapterProvider, ValueType paramValueType);
}
