package unnamed;

import java.io.IOException;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public abstract class TypedSerializerBase<T> extends ValueSerializer<T> implements Serializable {
    private static final long serialVersionUID = 1;
    /**
     * Key under which the per-provider map of properties being resolved is stored; lookups match
     * this exact instance.
     */
    public static final Object SENTINEL = new Object();
    public final Class<T> valueClass;

    public TypedSerializerBase(Class<T> cls) {
        this.valueClass = cls;
    }

    public TypedSerializerBase(JavaType javaType) {
        this.valueClass = (Class<T>) javaType.rawClass;
    }

    public TypedSerializerBase(Class cls, int i) {
        this.valueClass = cls;
    }

    public TypedSerializerBase(TypedSerializerBase<?> typedSerializerBase) {
        this.valueClass = (Class<T>) typedSerializerBase.valueClass;
    }

    /**
     * With no property, the config's default format for the class is used.
     */
    public static FormatSupport.FormatInfo findFormat(BeanProperty beanProperty, SerializerProvider serializerProvider, Class cls) {
        return beanProperty != null ? beanProperty.findPropertyFormat(serializerProvider.config, cls) : serializerProvider.config.getDefaultPropertyFormat(cls);
    }

    /**
     * Applies a serialization converter found for the property, if any. If the same property is
     * already being resolved on this provider, the given serializer is returned as is, which stops
     * endless recursion.
     */
    public static ValueSerializer findContextualSerializer(SerializerProvider serializerProvider, BeanProperty beanProperty, ValueSerializer serializer) {
        Object obj = SENTINEL;
        ContextualCache.CacheState cacheState = (ContextualCache.CacheState) serializerProvider.attributes;
        Map<Object, Object> map = cacheState.nonShared;
        Object obj2;
        // A non-shared entry takes precedence; NULL_SURROGATE there stands for an explicit null
        // and hides any shared value.
        if (map != null && (obj2 = map.get(obj)) != null) {
            if (obj2 == ContextualCache.CacheState.NULL_SURROGATE) {
                obj2 = null;
            }
        } else {
            obj2 = cacheState.shared.get(obj);
        }
        // Properties currently being resolved; guards against recursive resolution of the same property
        Map locks = (Map) obj2;
        if (locks != null) {
            if (locks.get(beanProperty) != null) {
                return serializer;
            }
        } else {
            // Identity map: properties match by reference, not by equals.
            locks = new IdentityHashMap<>();
            ContextualCache.CacheState cacheState2 = (ContextualCache.CacheState) serializerProvider.attributes;
            ContextualCache.CacheState cacheState3 = ContextualCache.CacheState.EMPTY;
            Map map2 = cacheState2.shared;
            Map<Object, Object> map3 = cacheState2.nonShared;
            // Without a non-shared map, a new CacheState is built, so it must be assigned back to
            // attributes or the lock map is lost.
            if (map3 == null) {
                HashMap hashMap = new HashMap<>();
                hashMap.put(obj, locks);
                cacheState2 = new ContextualCache.CacheState(map2, hashMap);
            } else {
                map3.put(obj, locks);
            }
            serializerProvider.attributes = cacheState2;
        }
        // Marked before resolving and removed in finally, so an exception never leaves the
        // property locked.
        locks.put(beanProperty, Boolean.TRUE);
        try {
            TypeResolver typeResolver = serializerProvider.getAnnotationIntrospector();
            AnnotatedMember member;
            Object converterDefinition;
            ValueSerializer resolved;
            if ((typeResolver != null && beanProperty != null) && (member = beanProperty.getMember()) != null && (converterDefinition = typeResolver.findSerializationConverter(member)) != null) {
                beanProperty.getMember();
                TypeDescriptor typeDescriptor = serializerProvider.converterInstance(converterDefinition);
                serializerProvider.getTypeFactory();
                JavaType javaType = typeDescriptor.getOutputType();
                // With no serializer given, one is looked up for the converter's output type
                // unless that type is Object.
                ValueSerializer delegate = serializer == null && !javaType.isJavaLangObject() ? serializerProvider.findValueSerializer(javaType) : serializer;
                resolved = new ResolvedSerializer(typeDescriptor, javaType, delegate);
            } else {
                resolved = serializer;
            }
            // Null only when no converter applies and no serializer was given.
            if (resolved == null) {
                return serializer;
            }
            return serializerProvider.handleSecondaryContextualization(resolved, beanProperty);
        } finally {
            locks.remove(beanProperty);
        }
    }

    /**
     * Always throws. InvocationTargetException layers are unwrapped and an Error is rethrown as
     * is. Other IOExceptions are rethrown directly, and so are RuntimeExceptions when
     * WRAP_EXCEPTIONS is off; everything else gets an index path reference. A null provider counts
     * as wrapping on.
     */
    public static void wrapAndThrow(SerializerProvider serializerProvider, Exception exc, Object obj, int i) {
        try {
            Throwable throwable = exc;
            while ((throwable instanceof InvocationTargetException) && throwable.getCause() != null) {
                throwable = throwable.getCause();
            }
            Annotation[] annotationArr = ReflectionUtil.NO_ANNOTATIONS;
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
                if (!(throwable instanceof MappingException)) {
                    throw ((IOException) throwable);
                }
            } else if (!z) {
                ReflectionUtil.throwIfRuntimeException(throwable);
            }
            throw MappingException.wrapWithPath(throwable, new MappingException.Reference(i, obj));
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Same rules as wrapAndThrow, but the path reference uses a property name.
     */
    public static void wrapAndThrowNamed(SerializerProvider serializerProvider, Exception exc, Object obj, String str) {
        try {
            Throwable throwable = exc;
            while ((throwable instanceof InvocationTargetException) && throwable.getCause() != null) {
                throwable = throwable.getCause();
            }
            Annotation[] annotationArr = ReflectionUtil.NO_ANNOTATIONS;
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
                if (!(throwable instanceof MappingException)) {
                    throw ((IOException) throwable);
                }
            } else if (!z) {
                ReflectionUtil.throwIfRuntimeException(throwable);
            }
            throw MappingException.wrapWithPath(throwable, new MappingException.Reference(obj, str));
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public final Class<T> getValueClass() {
        return this.valueClass;
    }

    /**
     * Never returns normally; reportBadDefinition is expected to throw, and throw null raises
     * NullPointerException otherwise.
     */
    public final void reportMissingFilter(SerializerProvider serializerProvider, Object obj) {
        serializerProvider.config.getClass();
        String message = "Cannot resolve PropertyFilter with id '" + obj + "'; no FilterProvider configured";
        serializerProvider.reportBadDefinition(serializerProvider.constructType(this.valueClass), message);
        throw null;
    }

    // Rethrows a checked exception without declaring it
    private static <E extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws E {
        // The cast to E is erased at runtime, so any Throwable passes through unchecked.
        throw (E) thrown;
    }
}
