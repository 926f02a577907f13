/*
 * Builds type descriptions for serialization and keeps prebuilt ones for common types. A static
 * block creates BeanInfo constants for String, boolean, int and long, and findCachedDescription
 * returns these without any introspection. resolveAnnotatedClass produces the annotated view of a
 * type. An array type with no mix-in gets a bare view. Any other type has its supertypes collected
 * and its class annotations merged through ClassAnnotationResolver. An LRU map keyed by JavaType
 * holds further descriptions for each factory instance.
 */
package unnamed;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BasicSerializerFactory extends TypeIntrospector implements Serializable {
    private static final long serialVersionUID = 1;
    public static final BeanInfo intType;
    public static final BeanInfo longType;
    public static final BeanInfo stringType;
    public static final BeanInfo booleanType;
    /**
     * Instance field, so each factory keeps its own bounded cache.
     */
    public final LruMap<JavaType, BeanInfo> cache = new LruMap<>(16, 64);

    static {
        PlainJavaType stringJavaType = PlainJavaType.of(String.class);
        int classInit = ClassAnnotationResolver.f;
        stringType = BeanInfo.of(stringJavaType, null, new AnnotatedTypeInfo(String.class));
        Class booleanClass = Boolean.TYPE;
        booleanType = BeanInfo.of(PlainJavaType.of(booleanClass), null, new AnnotatedTypeInfo(booleanClass));
        Class intClass = Integer.TYPE;
        intType = BeanInfo.of(PlainJavaType.of(intClass), null, new AnnotatedTypeInfo(intClass));
        Class longClass = Long.TYPE;
        longType = BeanInfo.of(PlainJavaType.of(longClass), null, new AnnotatedTypeInfo(longClass));
    }

    /**
     * Returns a shared constant for primitive boolean, int or long, or for String. Any other type
     * gets null, and that includes boxed Boolean, Integer and Long, because only primitives reach
     * the first branch. Example: Long.class is neither primitive nor String, so the result is
     * null.
     */
    public static BeanInfo findCachedDescription(JavaType type) {
        Class<?> cls = type.rawClass;
        if (cls.isPrimitive()) {
            if (cls == Boolean.TYPE) {
                return booleanType;
            }
            if (cls == Integer.TYPE) {
                return intType;
            }
            if (cls == Long.TYPE) {
                return longType;
            }
        } else if (cls == String.class) {
            return stringType;
        }
        return null;
    }

    public static AnnotatedTypeInfo resolveAnnotatedClass(MapperConfig config, JavaType type, TypeIntrospector.MixInResolver mixInResolver) {
        type.getClass();
        // array types without a mix-in are resolved without collecting annotations
        boolean skipAnnotations = false;
        // A mix-in registered for the array class still forces full resolution; a null config
        // counts as having no mix-ins.
        if ((type instanceof ArrayTypeInfo) && (config == null || ((MixInConfig) config).findMixInClassFor(type.rawClass) == null)) {
            skipAnnotations = true;
        }
        if (skipAnnotations) {
            return new AnnotatedTypeInfo(type.rawClass);
        }
        ClassAnnotationResolver resolver = new ClassAnnotationResolver(config, type, mixInResolver);
        Annotation[] emptyAnnotations = TypeHierarchy.NO_ANNOTATIONS;
        List superTypes;
        // When the raw class is Object or null the supertype list stays empty; otherwise
        // supertypes are gathered into a list with room for 8.
        if (!type.hasRawClass(null) && !type.hasRawClass(Object.class)) {
            ArrayList collected = new ArrayList<>(8);
            superTypes = collected;
            TypeHierarchy.collectSuperTypes(type, collected, false);
        } else {
            superTypes = Collections.emptyList();
        }
        // config is dereferenced here, so this path needs a non-null config even though the array
        // check above accepts null.
        return new AnnotatedTypeInfo(type, resolver.rawClass, superTypes, resolver.primaryMixin, resolver.resolveClassAnnotations(superTypes), resolver.bindings, resolver.introspector, mixInResolver, config.baseSettings.typeFactory);
    }
}
