/*
 * Base for Jackson serializers of collection values whose form depends on the property being
 * written. For each property, createContextual looks for a content serializer and for the
 * single-element-unwrapping format feature. If the content serializer is not a Jackson standard
 * one, it returns Jackson's own collection serializer with String elements. Otherwise it keeps
 * this instance, or asks the subclass through withUnwrapping for a variant that carries the new
 * setting.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.introspect.AnnotatedMember;
import com.fasterxml.jackson.databind.ser.ContextualSerializer;
import com.fasterxml.jackson.databind.util.ClassUtil;

import java.util.Collection;

public abstract class CollectionSerializer<T extends Collection<?>> extends TypedSerializerBase
        implements ContextualSerializer {

    /**
     * Three-state setting: null means the property's format gave no value for unwrapping
     * single-element arrays; non-null values come in through the copy constructor.
     */
    public final Boolean unwrapSingleElem;

    public CollectionSerializer(Class cls) {
        super(cls, 0);
        unwrapSingleElem = null;
    }

    public CollectionSerializer(CollectionSerializer<?> src, Boolean unwrapSingle) {
        super(src);
        unwrapSingleElem = unwrapSingle;
    }

    @Override
    public final JsonSerializer<?> createContextual(SerializerProvider prov, BeanProperty property) throws JsonMappingException {
        JsonSerializer<Object> valueSerializer = null;
        if (property != null) {
            AnnotationIntrospector resolver = prov.getAnnotationIntrospector();
            AnnotatedMember member = property.getMember();
            if (member != null) {
                Object serDef = resolver.findContentSerializer(member);
                if (serDef != null) {
                    valueSerializer = prov.serializerInstance(member, serDef);
                }
            }
        }
        JsonFormat.Value format = TypedSerializerBase.findFormat(property, prov, valueClass);
        Boolean unwrapSingle = null;
        if (format != null) {
            unwrapSingle = format.getFeature(JsonFormat.Feature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED);
        }
        JsonSerializer contentSerializer = TypedSerializerBase.findContextualSerializer(prov, property, valueSerializer);
        // No annotated or contextual content serializer was found, so the elements are serialized
        // as Strings.
        if (contentSerializer == null) {
            contentSerializer = prov.findValueSerializer(String.class, property);
        }
        // A custom element serializer is honored by handing back Jackson's standard collection
        // serializer, with static typing and no type serializer, in place of this one.
        if (!ClassUtil.isJacksonStdImpl(contentSerializer)) {
            return new com.fasterxml.jackson.databind.ser.std.CollectionSerializer(prov.constructType(String.class), true, null, contentSerializer);
        }
        if (unwrapSingle == this.unwrapSingleElem) {
            return this;
        }
        // The subclass builds the variant that carries the resolved unwrap setting.
        return withUnwrapping(property, unwrapSingle);
    }

    @Override
    public final boolean isEmpty(SerializerProvider prov, Object value) {
        Collection<?> coll = (Collection) value;
        return coll.size() == 0;
    }

    public abstract JsonSerializer<?> withUnwrapping(BeanProperty property, Boolean unwrapSingle);
}
