/*
 * Writes any Iterable as a JSON array, element by element. serialize chooses between a wrapped
 * array and a bare single value, and serializeContents walks the elements and picks a serializer
 * for each one. withResolved and withValueTypeSerializer return new instances that carry the
 * resolved property, type serializer, element serializer and unwrap setting, and they leave this
 * one unchanged. Null elements are written through the provider's null serializer.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;

import java.util.Iterator;

@GeneratedMarker
public final class IterableSerializer extends ArraySerializerBase {
    public IterableSerializer(JavaType javaType, boolean staticTyping, TypeInfoBuilder typeInfoBuilder) {
        super(Iterable.class, javaType, staticTyping, typeInfoBuilder, null);
    }

    public IterableSerializer(IterableSerializer iterableSerializer, BeanProperty beanProperty, TypeInfoBuilder typeInfoBuilder, Adapter2<?> elementSerializer, Boolean unwrapSingle) {
        super(iterableSerializer, beanProperty, typeInfoBuilder, elementSerializer, unwrapSingle);
    }

    @Override // unnamed.ArraySerializerBase
    public final void writeContents(JsonGenerator jsonGenerator, SerializerProvider serializerProvider, Object obj) {
        serializeContents((Iterable) obj, jsonGenerator, serializerProvider);
    }

    @Override // unnamed.ArraySerializerBase
    public final ArraySerializerBase withResolved(BeanProperty beanProperty, TypeInfoBuilder typeInfoBuilder, Adapter2 elementSerializer, Boolean unwrapSingle) {
        return new IterableSerializer(this, beanProperty, typeInfoBuilder, elementSerializer, unwrapSingle);
    }

    /**
     * Takes a fresh iterator, so the iterable must support more than one pass, because serialize
     * may already have iterated it to count elements.
     */
    public final void serializeContents(Iterable<?> iterable, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) {
        Iterator<?> it = iterable.iterator();
        if (it.hasNext()) {
            Class<?> previousClass = null;
            Adapter2 previousSerializer = null;
            do {
                Object element = it.next();
                if (element == null) {
                    serializerProvider.defaultSerializeNull(jsonGenerator);
                } else {
                    // A fixed element serializer, when set, is used for every element; otherwise
                    // one is looked up for each runtime class.
                    Adapter2<Object> fixedSerializer = this.elementSerializer;
                    Adapter2 serializer;
                    if (fixedSerializer == null) {
                        Class<?> elementClass = element.getClass();
                        // Only the last class and its serializer are remembered, so a sequence of
                        // classes A, B, A needs three lookups while A, A, B needs two.
                        if (elementClass != previousClass) {
                            previousSerializer = serializerProvider.z(elementClass, this.property);
                            previousClass = elementClass;
                        }
                        serializer = previousSerializer;
                    } else {
                        serializer = fixedSerializer;
                    }
                    TypeInfoBuilder typeInfoBuilder = this.valueTypeSerializer;
                    // With a type serializer, each element is written with its type information;
                    // without one it is written plainly.
                    if (typeInfoBuilder == null) {
                        serializer.serialize(jsonGenerator, serializerProvider, element);
                    } else {
                        serializer.serializeWithType(element, jsonGenerator, serializerProvider, typeInfoBuilder);
                    }
                }
            } while (it.hasNext());
        }
    }

    @Override // unnamed.ArraySerializerBase, unnamed.BaseSerializer
    public final boolean isEmpty(SerializerProvider serializerProvider, Object obj) {
        // Empty means the iterator has no first element; an iterator is created just for this
        // check.
        return !((Iterable) obj).iterator().hasNext();
    }

    @Override // unnamed.ArraySerializerBase, unnamed.BaseSerializer
    public final void serialize(JsonGenerator jsonGenerator, SerializerProvider serializerProvider, Object obj) {
        Iterable iterable = (Iterable) obj;
        Boolean bool = this.unwrapSingle;
        // The per-property unwrapSingle setting takes precedence, and the provider feature decides
        // only when it is null; Boolean.FALSE turns unwrapping off even when the feature is on.
        if ((bool == null && serializerProvider.isEnabled(SerializationFeature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED)) || bool == Boolean.TRUE) {
            int singleElement = 0;
            if (iterable != null) {
                Iterator<?> it = iterable.iterator();
                // Counts only up to two: after taking one element, a second hasNext tells a single
                // element from several. Example: [7] is written as 7, [7, 8] as [7,8], and an
                // empty iterable stays [].
                if (it.hasNext()) {
                    it.next();
                    singleElement = it.hasNext() ? 0 : 1;
                }
            }
            if (singleElement != 0) {
                serializeContents(iterable, jsonGenerator, serializerProvider);
                return;
            }
        }
        jsonGenerator.writeStartArray();
        serializeContents(iterable, jsonGenerator, serializerProvider);
        jsonGenerator.writeEndArray();
    }

    @Override // unnamed.ArraySerializerBase
    public final BaseSerializer<?> withValueTypeSerializer(TypeInfoBuilder typeInfoBuilder) {
        return new IterableSerializer(this, this.property, typeInfoBuilder, this.elementSerializer, this.unwrapSingle);
    }
}
