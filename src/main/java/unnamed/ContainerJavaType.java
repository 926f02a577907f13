/*
 * A JavaType base that carries type bindings, an optional super type and interface types, and
 * writes itself to JSON as its raw class name. withRawClass searches the interfaces and then the
 * super type chain, recursively, for the type matching a given class. serialize writes the
 * qualified name as a JSON string, and serializeWithType wraps that same string in the type prefix
 * and suffix. appendDescriptor builds JVM-style type descriptors from classes.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonToken;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class ContainerJavaType
extends JavaType
implements TypedValueSerializer {
    private static final long serialVersionUID = 1L;
    /**
     * Replaces null bindings in the constructor, so typeBindings is non-null and
     * containedTypeCount and withTypeParameter can read its types without a null check.
     */
    public static final TypeBindings DEFAULT_HANDLER;
    public final TypeBindings typeBindings;
    public final JavaType superType;
    /**
     * May be null; withRawClass and getTypeParameters both check for that before reading it.
     */
    public final JavaType[] interfaces;

    static {
        DEFAULT_HANDLER = TypeBindings.EMPTY;
    }

    public ContainerJavaType(Class<?> clazz, TypeBindings typeBindings, JavaType javaType, JavaType[] javaTypeArray, int hash, Object valueHandler, Object typeHandler, boolean asStatic) {
        super(clazz, hash, valueHandler, typeHandler, asStatic);
        this.typeBindings = typeBindings == null ? DEFAULT_HANDLER : typeBindings;
        this.superType = javaType;
        this.interfaces = javaTypeArray;
    }

    public static void appendDescriptor(Class<?> clazz, StringBuilder stringBuilder) {
        if (!clazz.isPrimitive()) {
            stringBuilder.append('L');
            String name = clazz.getName();
            int length = name.length();
            for (int i = 0; i < length; ++i) {
                char c = name.charAt(i);
                if (c == '.') {
                    c = '/';
                }
                stringBuilder.append(c);
            }
            return;
        }
        if (clazz == boolean.class) {
            stringBuilder.append('Z');
            return;
        }
        if (clazz == byte.class) {
            stringBuilder.append('B');
            return;
        }
        if (clazz == short.class) {
            stringBuilder.append('S');
            return;
        }
        if (clazz == char.class) {
            stringBuilder.append('C');
            return;
        }
        if (clazz == int.class) {
            stringBuilder.append('I');
            return;
        }
        if (clazz == long.class) {
            stringBuilder.append('J');
            return;
        }
        if (clazz == float.class) {
            stringBuilder.append('F');
            return;
        }
        if (clazz == double.class) {
            stringBuilder.append('D');
            return;
        }
        if (clazz == void.class) {
            stringBuilder.append('V');
            return;
        }
        // The nine primitive classes, void included, are all handled above, so this is reached
        // only if a class reports isPrimitive and matches none of them.
        throw new IllegalStateException("Unrecognized primitive type: ".concat(clazz.getName()));
    }

    public String getQualifiedName() {
        return this.rawClass.getName();
    }

    @Override
    public final void serialize(JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        // Writes the raw class name, for example java.util.List; getQualifiedName is not final, so
        // a subclass can change this output.
        jsonGenerator.writeString(this.getQualifiedName());
    }

    @Override
    public final void serializeWithType(JsonGenerator jsonGenerator, SerializerProvider serializerProvider, TypeInfoBuilder typeInfoBuilder) throws IOException {
        // Marks the value as a plain JSON string, so the type information wraps a scalar rather
        // than an object or array.
        TypeIdContext typeIdContext = new TypeIdContext(JsonToken.VALUE_STRING, this);
        typeInfoBuilder.writeTypePrefix(jsonGenerator, typeIdContext);
        this.serialize(jsonGenerator, serializerProvider);
        typeInfoBuilder.writeTypeSuffix(jsonGenerator, typeIdContext);
    }

    @Override
    public final String getTypeName() {
        return this.getQualifiedName();
    }

    @Override
    public final JavaType withTypeParameter(int index) {
        // A negative or out-of-range index yields null instead of throwing; with two bound types,
        // index 2 returns null.
        if (index >= 0) {
            JavaType[] types = this.typeBindings.types;
            if (index < types.length) {
                return types[index];
            }
        }
        return null;
    }

    @Override
    public final int containedTypeCount() {
        return this.typeBindings.types.length;
    }

    @Override
    public final JavaType withRawClass(Class<?> clazz) {
        // Interfaces are searched only when the target is an interface, then the super type chain;
        // null means the class is not found anywhere in this hierarchy.
        if (clazz == this.rawClass) {
            return this;
        }
        if (clazz.isInterface()) {
            JavaType[] javaTypeArray = this.interfaces;
            if (javaTypeArray != null) {
                for (JavaType javaType : javaTypeArray) {
                    JavaType found = javaType.withRawClass(clazz);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        JavaType superType = this.superType;
        if (superType != null) {
            JavaType found = superType.withRawClass(clazz);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public TypeBindings getTypeBindings() {
        return this.typeBindings;
    }

    /**
     * Returns the interface types, not the bound type parameters: an empty list for none, a
     * singleton for one, and a list view of the array for more.
     */
    @Override
    public final List<JavaType> getTypeParameters() {
        JavaType[] javaTypeArray = this.interfaces;
        if (javaTypeArray == null) {
            return Collections.emptyList();
        }
        int length = javaTypeArray.length;
        if (length != 0) {
            if (length != 1) {
                return Arrays.asList(javaTypeArray);
            }
            return Collections.singletonList(javaTypeArray[0]);
        }
        return Collections.emptyList();
    }

    @Override
    public JavaType withoutTypeInfo() {
        // Returns the super type, which is null when this type has none.
        return this.superType;
    }
}
