/*
 * Describes a map-like Java type through two component types, read through getValueType (the key)
 * and getContentType (the value). Every with.../copy... method returns a new instance, or this
 * when nothing changes, so instances behave as immutable values. refineWith narrows each component
 * against another type's matching component.
 */
package unnamed;

public class MapLikeType extends ContainerJavaType {
    private static final long serialVersionUID = 1;
    public final JavaType keyType;
    public final JavaType valueType;

    @Override
    public final JavaType getContentType() {
        return this.valueType;
    }

    @Override
    public final JavaType getValueType() {
        // This method answers with the key type. refineWith reads the other type's key through the
        // same method.
        return this.keyType;
    }

    @Override
    public final boolean hasHandlers() {
        // This is true if this type or either component carries a value or type handler.
        return super.hasHandlers() || this.valueType.hasHandlers() || this.keyType.hasHandlers();
    }

    @Override
    public final boolean isMapLikeType() {
        return true;
    }

    @Override
    public final boolean isResolved() {
        return true;
    }

    public MapLikeType(Class<?> cls, TypeBindings typeBindings, JavaType javaType, JavaType[] javaTypeArr, JavaType javaType2, JavaType javaType3, Object obj, Object obj2, boolean z) {
        // The hash is the XOR of the two component hashes. It is symmetric, so a type with key and
        // value swapped gets the same hash, and equals tells the two apart.
        super(cls, typeBindings, javaType, javaTypeArr, javaType3.hash ^ javaType2.hash, obj, obj2, z);
        this.keyType = javaType2;
        this.valueType = javaType3;
    }

    @Override
    public JavaType specializeType(Class<?> cls, TypeBindings typeBindings, JavaType javaType, JavaType[] javaTypeArr) {
        // Only the raw class, bindings, supertype and interfaces change. The components, both
        // handlers and static typing carry over.
        return new MapLikeType(cls, typeBindings, javaType, javaTypeArr, this.keyType, this.valueType, this.valueHandler, this.typeHandler, this.isStaticTyped);
    }

    @Override
    public JavaType withContentType(JavaType javaType) {
        // The identity check returns this when the same value type is passed in, which avoids a
        // copy.
        return this.valueType == javaType ? this : new MapLikeType(this.rawClass, this.typeBindings, this.superType, this.interfaces, this.keyType, javaType, this.valueHandler, this.typeHandler, this.isStaticTyped);
    }

    @Override
    public final JavaType refineWith(JavaType javaType) {
        JavaType javaTypeRefineWith = super.refineWith(javaType);
        JavaType valueType = javaType.getValueType();
        // The key is refined only when the base refinement is still map-like and the other type
        // exposes a key.
        if ((javaTypeRefineWith instanceof MapLikeType) && valueType != null) {
            JavaType javaTypeRefineWith2 = this.keyType.refineWith(valueType);
            if (javaTypeRefineWith2 != this.keyType) {
                javaTypeRefineWith = ((MapLikeType) javaTypeRefineWith).withKeyType(javaTypeRefineWith2);
            }
        }
        JavaType contentType = javaType.getContentType();
        if (contentType != null) {
            JavaType javaTypeRefineWith3 = this.valueType.refineWith(contentType);
            if (javaTypeRefineWith3 != this.valueType) {
                // withContentType is called on the possibly replaced result, so a refined key is
                // kept.
                javaTypeRefineWith = javaTypeRefineWith.withContentType(javaTypeRefineWith3);
            }
        }
        return javaTypeRefineWith;
    }

    /**
     * The constructor takes the value handler before the type handler (see specializeType). Each
     * with...HandlerObject sets the handler its name says, through the copy of the same name.
     */
    @Override
    public JavaType withTypeHandlerObject(Object obj) {
        return copyWithTypeHandler(obj);
    }

    @Override
    public JavaType withValueHandlerObject(Object obj) {
        return copyWithValueHandler(obj);
    }

    @Override
    public final String getQualifiedName() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.rawClass.getName());
        // The output is the raw class name followed by the key and value type names in angle
        // brackets, with a comma and no space between them.
        if (this.keyType != null) {
            sb.append('<');
            sb.append(this.keyType.getTypeName());
            sb.append(',');
            sb.append(this.valueType.getTypeName());
            sb.append('>');
        }
        return sb.toString();
    }

    @Override
    public MapLikeType withTypeModifier(TypeInfoBuilder typeInfoBuilder) {
        // The builder becomes the type handler of the value type, not of this map type.
        return new MapLikeType(this.rawClass, this.typeBindings, this.superType, this.interfaces, this.keyType, this.valueType.withTypeHandlerObject(typeInfoBuilder), this.valueHandler, this.typeHandler, this.isStaticTyped);
    }

    public MapLikeType withKeyType(JavaType javaType) {
        return javaType == this.keyType ? this : new MapLikeType(this.rawClass, this.typeBindings, this.superType, this.interfaces, javaType, this.valueType, this.valueHandler, this.typeHandler, this.isStaticTyped);
    }

    @Override
    public MapLikeType withStaticTyping() {
        // Static typing is passed down to the value type only. The key type is left unchanged.
        return this.isStaticTyped ? this : new MapLikeType(this.rawClass, this.typeBindings, this.superType, this.interfaces, this.keyType, this.valueType.withStaticTyping(), this.valueHandler, this.typeHandler, true);
    }

    public MapLikeType copyWithTypeHandler(Object obj) {
        return new MapLikeType(this.rawClass, this.typeBindings, this.superType, this.interfaces, this.keyType, this.valueType, this.valueHandler, obj, this.isStaticTyped);
    }

    public MapLikeType copyWithValueHandler(Object obj) {
        return new MapLikeType(this.rawClass, this.typeBindings, this.superType, this.interfaces, this.keyType, this.valueType, obj, this.typeHandler, this.isStaticTyped);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // The exact class must match, so a subclass instance never equals a MapLikeType.
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        MapLikeType mapLikeType = (MapLikeType) obj;
        // Handlers and static typing are ignored. Two types that differ only in those are equal.
        return this.rawClass == mapLikeType.rawClass && this.keyType.equals(mapLikeType.keyType) && this.valueType.equals(mapLikeType.valueType);
    }

    @Override
    public final StringBuilder appendSignature(StringBuilder sb) {
        // The signature is the raw class descriptor, then the key and value signatures inside '<'
        // and '>;', with no separator between them.
        ContainerJavaType.appendDescriptor(this.rawClass, sb);
        sb.append('<');
        this.keyType.appendSignature(sb);
        this.valueType.appendSignature(sb);
        sb.append(">;");
        return sb;
    }

    @Override
    public String toString() {
        return String.format("[map-like type; class %s, %s -> %s]", this.rawClass.getName(), this.keyType, this.valueType);
    }
}
