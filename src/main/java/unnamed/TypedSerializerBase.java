/*
 * Base for Jackson serializers that records the class handled and shares helpers for formats,
 * contextual serializer lookup and exception wrapping. findContextualSerializer marks each
 * property while resolving it, in a map kept as a provider attribute under SENTINEL. A nested
 * request for the same property therefore gets the serializer back unchanged instead of recursing.
 * The two wrapAndThrow variants unwrap reflection exceptions, apply the WRAP_EXCEPTIONS setting
 * and attach a path reference by index or by name, always ending in a throw.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.introspect.AnnotatedMember;
import com.fasterxml.jackson.databind.ser.std.StdDelegatingSerializer;
import com.fasterxml.jackson.databind.util.ClassUtil;
import com.fasterxml.jackson.databind.util.Converter;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.IdentityHashMap;
import java.util.Map;

public abstract class TypedSerializerBase<T> extends JsonSerializer<T> implements Serializable {
    private static final long serialVersionUID = 1;
    /**
     * Identity key for the provider attribute holding the in-progress property map; a bare Object
     * cannot equal any other attribute key.
     */
    public static final Object SENTINEL = new Object();
    public final Class<T> valueClass;

    public TypedSerializerBase(Class<T> cls) {
        this.valueClass = cls;
    }

    public TypedSerializerBase(JavaType javaType) {
        // Only the raw class is kept, so a type such as List<String> is recorded as List.
        this.valueClass = (Class<T>) javaType.getRawClass();
    }

    public TypedSerializerBase(Class cls, int i) {
        this.valueClass = cls;
    }

    public TypedSerializerBase(TypedSerializerBase<?> typedSerializerBase) {
        this.valueClass = (Class<T>) typedSerializerBase.valueClass;
    }

    public static JsonFormat.Value findFormat(BeanProperty beanProperty, SerializerProvider serializerProvider, Class cls) {
        return beanProperty != null ? beanProperty.findPropertyFormat(serializerProvider.getConfig(), cls) : serializerProvider.getConfig().getDefaultPropertyFormat(cls);
    }

    public static JsonSerializer findContextualSerializer(SerializerProvider serializerProvider, BeanProperty beanProperty, JsonSerializer serializer) throws JsonMappingException {
        Object obj = SENTINEL;
        Object obj2 = serializerProvider.getAttribute(obj);
        // Properties currently being resolved; guards against recursive resolution of the same property
        Map locks = (Map) obj2;
        if (locks != null) {
            // A property already in the map is being resolved further up the call stack, so
            // returning the input serializer here breaks the cycle.
            if (locks.get(beanProperty) != null) {
                return serializer;
            }
        } else {
            // IdentityHashMap compares properties by reference and accepts a null key, so a call
            // without a property is tracked too.
            locks = new IdentityHashMap<>();
            serializerProvider.setAttribute(obj, locks);
        }
        locks.put(beanProperty, Boolean.TRUE);
        try {
            AnnotationIntrospector typeResolver = serializerProvider.getAnnotationIntrospector();
            AnnotatedMember member;
            Object converterDefinition;
            JsonSerializer resolved;
            // A converter is applied only when an introspector exists and the property's member
            // names a serialization converter; otherwise the given serializer passes through.
            if ((typeResolver != null && beanProperty != null) && (member = beanProperty.getMember()) != null && (converterDefinition = typeResolver.findSerializationConverter(member)) != null) {
                beanProperty.getMember();
                Converter typeDescriptor = serializerProvider.converterInstance(member, converterDefinition);
                serializerProvider.getTypeFactory();
                JavaType javaType = typeDescriptor.getOutputType(serializerProvider.getTypeFactory());
                // With no serializer supplied, a delegate is looked up by the converter's output
                // type, unless that type is Object, in which case the delegate stays null.
                JsonSerializer delegate = serializer == null && !javaType.isJavaLangObject() ? serializerProvider.findValueSerializer(javaType) : serializer;
                resolved = new StdDelegatingSerializer(typeDescriptor, javaType, delegate);
            } else {
                resolved = serializer;
            }
            if (resolved == null) {
                return serializer;
            }
            return serializerProvider.handleSecondaryContextualization(resolved, beanProperty);
        } finally {
            // Removing the mark in finally keeps a failed resolution from leaving the property
            // marked, which would short-circuit later lookups.
            locks.remove(beanProperty);
        }
    }

    public static void wrapAndThrow(SerializerProvider serializerProvider, Exception exc, Object obj, int i) {
        try {
            Throwable throwable = exc;
            // Reflection wrappers are peeled off so the cause thrown by the invoked method is what
            // gets rethrown or wrapped.
            while ((throwable instanceof InvocationTargetException) && throwable.getCause() != null) {
                throwable = throwable.getCause();
            }
            if (throwable instanceof Error) {
                throw (Error) throwable;
            }
            boolean z = true;
            if (serializerProvider != null && !serializerProvider.isEnabled(SerializationFeature.WRAP_EXCEPTIONS)) {
                z = false;
            }
            // With wrapping on, an IOException is rethrown as is unless it is already a
            // JsonMappingException, which gets the index path added; with wrapping off, any
            // IOException leaves unchanged.
            if (throwable instanceof IOException) {
                if (!z) {
                    throw ((IOException) throwable);
                }
                if (!(throwable instanceof JsonMappingException)) {
                    throw ((IOException) throwable);
                }
            } else if (!z) {
                // With wrapping off, runtime exceptions leave unchanged here, and only checked
                // non-IO exceptions go on to be wrapped.
                ClassUtil.throwIfRTE(throwable);
            }
            throw JsonMappingException.wrapWithPath(throwable, new JsonMappingException.Reference(obj, i));
        } catch (Throwable thrown) {
            // Every exception thrown above lands in this catch, including the deliberate ones, and
            // leaves unchanged through rethrowUnchecked, so an IOException escapes a method that
            // declares none.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Applies the same rules as wrapAndThrow, but the path reference names a property by str
     * instead of giving an index.
     */
    public static void wrapAndThrowNamed(SerializerProvider serializerProvider, Exception exc, Object obj, String str) {
        try {
            Throwable throwable = exc;
            while ((throwable instanceof InvocationTargetException) && throwable.getCause() != null) {
                throwable = throwable.getCause();
            }
            if (throwable instanceof Error) {
                throw (Error) throwable;
            }
            boolean z = true;
            if (serializerProvider != null && !serializerProvider.isEnabled(SerializationFeature.WRAP_EXCEPTIONS)) {
                z = false;
            }
            if (throwable instanceof IOException) {
                if (!z) {
                    throw ((IOException) throwable);
                }
                if (!(throwable instanceof JsonMappingException)) {
                    throw ((IOException) throwable);
                }
            } else if (!z) {
                ClassUtil.throwIfRTE(throwable);
            }
            throw JsonMappingException.wrapWithPath(throwable, new JsonMappingException.Reference(obj, str));
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public final Class<T> handledType() {
        return this.valueClass;
    }

    public final void reportMissingFilter(SerializerProvider serializerProvider, Object obj) throws JsonMappingException {
        serializerProvider.getConfig().getClass();
        String message = "Cannot resolve PropertyFilter with id '" + obj + "'; no FilterProvider configured";
        // reportBadDefinition throws, so this method never returns normally.
        serializerProvider.reportBadDefinition(serializerProvider.constructType(this.valueClass), message);
        throw null;
    }

    // Rethrows a checked exception without declaring it
    private static <E extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws E {
        // The cast to E is erased, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw rethrowUnchecked(...).
        throw (E) thrown;
    }
}
