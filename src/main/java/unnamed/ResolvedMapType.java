/*
 * Immutable map type descriptor holding a key type, a value type, two handler objects and a
 * static-typing flag, on top of the class, bindings, super type and interfaces kept by
 * MapLikeType. Each with or copy method returns a new instance that differs in exactly one part.
 * withContentType, withKeyType and withStaticTyping return this when nothing would change, but
 * they compare by reference, so an equal yet distinct JavaType still produces a new instance.
 */
package unnamed;

public final class ResolvedMapType extends MapLikeType {
    private static final long serialVersionUID = 1;

    public ResolvedMapType(
            Class<?> cls,
            TypeBindings typeBindings,
            JavaType javaType,
            JavaType[] javaTypeArr,
            JavaType javaType2,
            JavaType javaType3,
            Object obj,
            Object obj2,
            boolean z) {
        super(cls, typeBindings, javaType, javaTypeArr, javaType2, javaType3, obj, obj2, z);
    }

    @Override
    public final JavaType specializeType(Class<?> cls, TypeBindings typeBindings, JavaType javaType, JavaType[] javaTypeArr) {
        // Takes the new class, bindings, super type and interfaces, and keeps the key, value, both
        // handlers and the static flag.
        return new ResolvedMapType(
                cls,
                typeBindings,
                javaType,
                javaTypeArr,
                keyType,
                valueType,
                valueHandler,
                typeHandler,
                isStaticTyped);
    }

    @Override
    public final JavaType withContentType(JavaType javaType) {
        JavaType spec;
        // A map's content type is its value type; the key type is kept.
        if (valueType == javaType) {
            spec = this;
        } else {
            spec =
                    new ResolvedMapType(
                            rawClass,
                            typeBindings,
                            superType,
                            interfaces,
                            keyType,
                            javaType,
                            valueHandler,
                            typeHandler,
                            isStaticTyped);
        }

        return spec;
    }

    @Override
    public final JavaType withTypeHandlerObject(Object obj) {
        // Only the type handler is replaced; copyWithTypeHandler builds the same instance.
        return new ResolvedMapType(
                rawClass,
                typeBindings,
                superType,
                interfaces,
                keyType,
                valueType,
                valueHandler,
                obj,
                isStaticTyped);
    }

    @Override
    public final JavaType withValueHandlerObject(Object obj) {
        // Only the value handler is replaced; copyWithValueHandler builds the same instance.
        return new ResolvedMapType(
                rawClass,
                typeBindings,
                superType,
                interfaces,
                keyType,
                valueType,
                obj,
                typeHandler,
                isStaticTyped);
    }

    @Override
    public final MapLikeType withKeyType(JavaType javaType) {
        MapLikeType mapLikeType_res;
        if (javaType == keyType) {
            mapLikeType_res = this;
        } else {
            mapLikeType_res =
                    new ResolvedMapType(
                            rawClass,
                            typeBindings,
                            superType,
                            interfaces,
                            javaType,
                            valueType,
                            valueHandler,
                            typeHandler,
                            isStaticTyped);
        }

        return mapLikeType_res;
    }

    @Override
    public final MapLikeType copyWithTypeHandler(Object obj) {
        return new ResolvedMapType(
                rawClass,
                typeBindings,
                superType,
                interfaces,
                keyType,
                valueType,
                valueHandler,
                obj,
                isStaticTyped);
    }

    @Override
    public final MapLikeType copyWithValueHandler(Object obj) {
        return new ResolvedMapType(
                rawClass,
                typeBindings,
                superType,
                interfaces,
                keyType,
                valueType,
                obj,
                typeHandler,
                isStaticTyped);
    }

    @Override
    public final ResolvedMapType withTypeModifier(TypeInfoBuilder typeInfoBuilder) {
        // The builder becomes the value type's type handler, not this map's own typeHandler.
        return new ResolvedMapType(
                rawClass,
                typeBindings,
                superType,
                interfaces,
                keyType,
                valueType.withTypeHandlerObject(typeInfoBuilder),
                valueHandler,
                typeHandler,
                isStaticTyped);
    }

    @Override
    public final ResolvedMapType withStaticTyping() {
        ResolvedMapType resolvedMap_res;
        // Already static: returned as it is, without touching the key and value types.
        if (isStaticTyped) {
            resolvedMap_res = this;
        } else {
            resolvedMap_res =
                    new ResolvedMapType(
                            rawClass,
                            typeBindings,
                            superType,
                            interfaces,
                            keyType.withStaticTyping(),
                            valueType.withStaticTyping(),
                            valueHandler,
                            typeHandler,
                            true);
        }

        return resolvedMap_res;
    }

    @Override
    public final String toString() {
        // A HashMap prints as [map type; class java.util.HashMap, K -> V], where K and V are the
        // key and value types' own toString output.
        return "[map type; class "
                + rawClass.getName()
                + ", "
                + keyType
                + " -> "
                + valueType
                + "]";
    }
}
