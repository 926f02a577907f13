/*
 * Describes an array type by its component type plus an instance of the array class, whose runtime
 * class becomes the raw class given to the parent type. Each with* method returns this when the
 * requested handler or typing already matches, and otherwise builds a new instance with the same
 * bindings instead of altering this one. Equality, the hash seed and the signature follow the
 * component type alone, and the handler and contained-type checks also consult the component.
 */
package unnamed;

import java.lang.reflect.Array;

public final class ArrayTypeInfo extends ContainerJavaType {

  private static final long serialVersionUID = 1L;
  public static final int DEFAULT_FLAGS = 0;
  public final JavaType componentType;
  public final Object arrayValue;

  public ArrayTypeInfo(JavaType componentType, TypeBindings bindings, Object arrayValue, Object
      valueHandler, Object typeHandler, boolean staticTyped) {

    // The raw class comes from arrayValue.getClass(), so arrayValue must be a non-null array
    // instance. The component's hash is reused, which matches equals comparing only components.
    super(arrayValue.getClass(), bindings, null, null, componentType.hash, valueHandler, typeHandler,
      staticTyped);
    this.componentType = componentType;
    this.arrayValue = arrayValue;
  }

  @Override
  public final boolean isResolved() {
    return true;
  }

  @Override
  public final JavaType specializeType(Class<?> containerClass, TypeBindings bindings, JavaType
      superClass, JavaType[] superInterfaces) {
    return null;
  }

  @Override
  public final JavaType withContentType(JavaType contentType) {
    // A zero-length array of the new content's raw class supplies the new raw class; for example,
    // a String content type yields String[].
    final Object arrayValue = Array.newInstance(contentType.rawClass, 0);
    return new ArrayTypeInfo(contentType, typeBindings, arrayValue, valueHandler, typeHandler, isStaticTyped);
  }

  @Override
  public final JavaType withTypeModifier(TypeInfoBuilder handler) {
    final JavaType componentType = this.componentType;
    // Compares against the component's handler and applies the new one to the component, not to
    // this array type, whose own handlers are kept.
    return handler == componentType.typeHandler ? this : new ArrayTypeInfo(componentType.withTypeHandlerObject
      (handler), typeBindings, arrayValue, valueHandler, typeHandler, isStaticTyped);
  }

  @Override
  public final JavaType withStaticTyping() {
    // Static typing is pushed down to the component as well.
    return isStaticTyped ? this : new ArrayTypeInfo(componentType.withStaticTyping(), typeBindings, arrayValue,
      valueHandler, typeHandler, true);
  }

  @Override
  public final JavaType withTypeHandlerObject(Object handler) {
    return handler == typeHandler ? this : new ArrayTypeInfo(componentType, typeBindings, arrayValue,
      valueHandler, handler, isStaticTyped);
  }

  @Override
  public final JavaType withValueHandlerObject(Object valueHandlerObject) {
    return valueHandlerObject == valueHandler ? this : new ArrayTypeInfo(componentType, typeBindings, arrayValue,
      valueHandlerObject, typeHandler, isStaticTyped);
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else if (obj == null) {
      return false;
    } else if (obj.getClass() != ArrayTypeInfo.class) {
      return false;
    } else {
      final ArrayTypeInfo info = (ArrayTypeInfo) obj;
      return componentType.equals(info.componentType);
    }
  }

  @Override
  public final JavaType getContentType() {
    return componentType;
  }

  @Override
  public final StringBuilder appendSignature(StringBuilder builder) {
    builder.append('[');
    // The recursion adds one '[' per nesting level, so an array of arrays starts with two.
    return componentType.appendSignature(builder);
  }

  @Override
  public final String toString() {
    return "[array type, component type: " + componentType + "]";
  }

  @Override
  public final boolean hasContainedTypes() {
    return componentType.hasContainedTypes();
  }

  @Override
  public final boolean hasHandlers() {
    return super.hasHandlers() || componentType.hasHandlers();
  }
}
