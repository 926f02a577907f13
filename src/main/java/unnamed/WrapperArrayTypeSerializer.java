/*
 * A Jackson type serializer that reports WRAPPER_ARRAY as its inclusion style and reuses its
 * TypeIdResolver when bound to a property.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.jsontype.TypeIdResolver;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import com.fasterxml.jackson.databind.jsontype.impl.TypeSerializerBase;

/**
 * Type serializer that uses the {@code WRAPPER_ARRAY} inclusion style.
 */
public class WrapperArrayTypeSerializer
    extends TypeSerializerBase
{
    public WrapperArrayTypeSerializer(TypeIdResolver idRes,
            BeanProperty property) {
        super(idRes, property);
    }

    @Override
    public TypeSerializer forProperty(BeanProperty property) {
        return withProperty(property);
    }

    @Override
    public JsonTypeInfo.As getTypeInclusion() { return JsonTypeInfo.As.WRAPPER_ARRAY; }

    public WrapperArrayTypeSerializer withProperty(BeanProperty prop) {
        // The identity comparison returns this for the same property object; any other property,
        // even an equal one, yields a new instance sharing the resolver.
        return (this._property == prop) ? this : new WrapperArrayTypeSerializer(_idResolver, prop);
    }
}
