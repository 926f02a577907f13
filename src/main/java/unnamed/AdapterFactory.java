/*
 * Declares the two factory operations: one builds a TypeInfoBuilder from a SerializationConfig and
 * a ValueType, the other builds a Jackson serializer from a SerializerProvider and the same
 * ValueType.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.SerializerProvider;

public abstract class AdapterFactory
{
    public abstract TypeInfoBuilder createSerializer(SerializationConfig paramTypeConfig, ValueType paramValueType);

    public abstract JsonSerializer<Object> createAdapter(SerializerProvider paramAdapterProvider, ValueType paramValueType);
}
