/*
 * Jackson type serializer that states WRAPPER_OBJECT as its type inclusion and resolves type ids
 * through the TypeIdResolver it is given.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.jsontype.TypeIdResolver;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import com.fasterxml.jackson.databind.jsontype.impl.TypeSerializerBase;

public final class WrapperTypeDeserializer extends TypeSerializerBase {

    public WrapperTypeDeserializer(TypeIdResolver formatter, BeanProperty source) {
        super(formatter, source);
    }

    @Override
    public TypeSerializer forProperty(BeanProperty source) {
        // Returns itself when already bound to this property; otherwise it builds a new instance
        // that shares the same resolver.
        return this._property == source ? this : new WrapperTypeDeserializer(this._idResolver, source);
    }

    @Override
    public JsonTypeInfo.As getTypeInclusion() {
        return JsonTypeInfo.As.WRAPPER_OBJECT;
    }
}
