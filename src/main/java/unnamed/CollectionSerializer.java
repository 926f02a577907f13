package unnamed;

import java.util.Collection;

/**
 * Base collection serializer that holds a per-property setting for unwrapping single-element
 * arrays. Subclasses copy themselves with a new setting through withUnwrapping.
 */
public abstract class CollectionSerializer<T extends Collection<?>> extends TypedSerializerBase
        implements ContextualSerializer {

    public final Boolean unwrapSingleElem;

    public CollectionSerializer(Class cls) {
        super(cls, 0);
        // null means no format override.
        unwrapSingleElem = null;
    }

    public CollectionSerializer(CollectionSerializer<?> src, Boolean unwrapSingle) {
        super(src);
        unwrapSingleElem = unwrapSingle;
    }

    @Override
    public final Adapter2<?> createContextual(SerializerProvider prov, AnnotationSource property) {
        Adapter2<Object> valueSerializer = null;
        if (property != null) {
            TypeResolver resolver = prov.getTypeResolver();
            PropertyKey member = property.getMember();
            if (member != null) {
                Object serDef = resolver.findSerializer(member);
                if (serDef != null) {
                    valueSerializer = prov.serializerInstance(member, serDef);
                }
            }
        }
        FormatSupport.FormatInfo format = TypedSerializerBase.findFormat(property, prov, valueClass);
        Boolean unwrapSingle = null;
        if (format != null) {
            unwrapSingle = format.getFeature(FormatSupport.Feature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED);
        }
        Adapter2 contentSerializer = TypedSerializerBase.findContextualSerializer(prov, property, valueSerializer);
        if (contentSerializer == null) {
            // With no contextual serializer, the String value serializer is used for elements.
            contentSerializer = prov.findValueSerializer(String.class, property);
        }
        if (!ReflectionUtil.isDefaultSerializer(contentSerializer)) {
            return new StringCollectionSerializer(prov.constructType(String.class), true, null, contentSerializer);
        }
        // Reference comparison of Boolean. Two nulls match, so this instance is reused.
        if (unwrapSingle == this.unwrapSingleElem) {
            return this;
        }
        return withUnwrapping(property, unwrapSingle);
    }

    @Override
    public final boolean isEmpty(SerializerProvider prov, Object value) {
        Collection<?> coll = (Collection) value;
        return coll.size() == 0;
    }

    public abstract Adapter2<?> withUnwrapping(AnnotationSource property, Boolean unwrapSingle);
}
