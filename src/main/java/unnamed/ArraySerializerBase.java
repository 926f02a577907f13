/*
 * Base for Jackson array serializers that can write a single-element array as its bare element.
 * _unwrapSingle is a three-way override: TRUE or FALSE wins, and null defers to the provider's
 * WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED feature (see isUnwrappingSingle). createContextual reads the
 * property's JsonFormat. It builds a new instance through the subclass's withResolved only when
 * that format's setting differs from the current one. serializeWithType surrounds the subclass's
 * serializeContents with a type prefix and suffix.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.core.type.WritableTypeId;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import com.fasterxml.jackson.databind.ser.ContextualSerializer;
import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;

/**
 * Base class for array serializers that can write single-element arrays unwrapped.
 */
public abstract class ArraySerializerBase<T>
    extends TypedSerializerBase<T>
    implements ContextualSerializer
{
    /**
     * Property this instance was made for; null for the plain per-type instance.
     */
    public final BeanProperty _valueProperty;
    /**
     * TRUE or FALSE forces the behaviour; null means use the provider's feature.
     */
    public final Boolean _unwrapSingle;

    public ArraySerializerBase(Class<T> t) {
        super(t);
        _valueProperty = null;
        _unwrapSingle = null;
    }

    public ArraySerializerBase(ArraySerializerBase<?> src,
            BeanProperty property, Boolean unwrapSingle) {
        super(src.handledType(), 0);
        _valueProperty = property;
        _unwrapSingle = unwrapSingle;
    }

    /**
     * Writes only the elements. In serializeWithType the type prefix has already opened the array
     * and the suffix closes it.
     */
    public abstract void serializeContents(JsonGenerator gen, SerializerProvider provider, T value) throws IOException;

    /*
    ///////////////////////////////////////////////////////////
    // Resolvable(s)
    ///////////////////////////////////////////////////////////
     */

    public abstract JsonSerializer<?> withResolved(BeanProperty property, Boolean unwrapSingle);

    /**
     * Re-creates the serializer when the property's format overrides single-element unwrapping.
     */
    @Override
    public JsonSerializer<?> createContextual(SerializerProvider provider, BeanProperty property)
    {
        if (property != null) {
            JsonFormat.Value format = TypedSerializerBase.findFormat(property, provider, handledType());
            if (format != null) {
                Boolean unwrapSingle = format.getFeature(JsonFormat.Feature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED);
                // If the format leaves the feature unset, unwrapSingle is null. On an unconfigured
                // instance (null field) that matches, so this same instance is returned.
                if (unwrapSingle != _unwrapSingle) {
                    return withResolved(property, unwrapSingle);
                }
            }
        }
        return this;
    }

    /*
    ///////////////////////////////////////////////////////////
    // Serialization, typed
    ///////////////////////////////////////////////////////////
     */

    @Override
    public final void serializeWithType(T value, JsonGenerator gen, SerializerProvider provider,
            TypeSerializer typeInfo) throws IOException
    {
        // Write out type info header (which will be JSON Array); then contents;
        // followed by type suffix

        gen.assignCurrentValue(value);
        // START_ARRAY tells the type serializer the value is written as a JSON array, so the
        // prefix can open it.
        WritableTypeId typeIdContext = typeInfo.writeTypePrefix(gen,
                typeInfo.typeId(value, com.fasterxml.jackson.core.JsonToken.START_ARRAY));
        serializeContents(gen, provider, value);
        typeInfo.writeTypeSuffix(gen, typeIdContext);
    }

    /*
    ///////////////////////////////////////////////////////////
    // Helper methods
    ///////////////////////////////////////////////////////////
     */

    public final boolean isUnwrappingSingle(SerializerProvider provider)
    {
        // Falls back to the provider's setting when not set explicitly
        Boolean unwrapSingle = this._unwrapSingle;
        // Example: field null with the feature enabled gives true; a field of FALSE gives false
        // whatever the provider says.
        if (unwrapSingle == null) {
            return provider.isEnabled(SerializationFeature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED);
        }
        return unwrapSingle;
    }
}
