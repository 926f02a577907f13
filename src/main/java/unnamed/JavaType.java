/*
 * Abstract description of a type built on a raw Class, carrying an optional value handler, an
 * optional type handler and a static-typing flag. The hash is fixed at construction and hashCode
 * returns it, while equality is left to subclasses. Subclasses return adjusted types from the
 * with-methods. refineWith chains two of them to take over another type's handlers. getType
 * returns getSuperType, which is null unless overridden.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.List;

public abstract class JavaType extends TypedProperty implements Serializable, Type {
  private static final long serialVersionUID = 1;
  public final Class<?> rawClass;
  public final int hash;
  public final Object valueHandler;
  public final Object typeHandler;
  public final boolean isStaticTyped;

  public JavaType(Class<?> clazz, int additionalHash, Object valueHandler, Object typeHandler, boolean staticTyped) {
    rawClass = clazz;
    // Types with the same raw class differ in hash only through additionalHash. If the sum
    // overflows, it simply wraps.
    hash = clazz.getName().hashCode() + additionalHash;
    this.valueHandler = valueHandler;
    this.typeHandler = typeHandler;
    isStaticTyped = staticTyped;
  }

  public final boolean isRawClass(Class<?> clazz) {
    return rawClass == clazz;
  }

  public boolean isContainerType() {
    return false;
  }

  public abstract boolean isResolved();

  /**
   * Since a final class cannot be subclassed, values of this type have exactly rawClass.
   */
  public final boolean isFinal() {
    return Modifier.isFinal(rawClass.getModifiers());
  }

  public final boolean isJavaLangObject() {
    return rawClass == Object.class;
  }

  public boolean isMapLikeType() {
    return false;
  }

  public abstract JavaType specializeType(Class<?> clazz, TypeBindings typeBindings, JavaType javaType,
      JavaType[] typeParameters);

  public abstract JavaType withContentType(JavaType javaType);

  public abstract JavaType withTypeModifier(TypeInfoBuilder typeInfoBuilder);

  /**
   * Handlers are compared by identity, and only differing ones are replaced. If both match, this
   * same instance is returned. Otherwise the value handler is applied to the result of the
   * type-handler step.
   */
  public JavaType refineWith(JavaType javaType) {
    Object otherTypeHandler = javaType.typeHandler;
    JavaType refined = this;
    if (otherTypeHandler != this.typeHandler) {
      refined = refined.withTypeHandlerObject(otherTypeHandler);
    }
    Object ownValueHandler = this.valueHandler;
    Object otherValueHandler = javaType.valueHandler;
    if (otherValueHandler != ownValueHandler) {
      refined = refined.withValueHandlerObject(otherValueHandler);
    }
    return refined;
  }

  public abstract JavaType withStaticTyping();

  public abstract JavaType withTypeHandlerObject(Object handler);

  public abstract JavaType withValueHandlerObject(Object handler);

  @Override
  public JavaType getType() {
    // Returns null here, because getSuperType returns null unless a subclass overrides it.
    return getSuperType();
  }

  @Override
  public abstract boolean equals(Object obj);

  @Override
  public final int hashCode() {
    return hash;
  }

  public abstract JavaType withTypeParameter(int index);

  public abstract int containedTypeCount();

  public abstract JavaType withRawClass(Class<?> clazz);

  public abstract TypeBindings getTypeBindings();

  public JavaType getContentType() {
    return null;
  }

  public abstract StringBuilder appendSignature(StringBuilder sb);

  public abstract List<JavaType> getTypeParameters();

  public JavaType getValueType() {
    return null;
  }

  public JavaType getSuperType() {
    return null;
  }

  public abstract JavaType withoutTypeInfo();

  public boolean hasContainedTypes() {
    // A count of zero or less means no contained types.
    return containedTypeCount() > 0;
  }

  public boolean hasHandlers() {
    JavaType type = this;
    // True if either handler is set.
    return (type.typeHandler != null) || (type.valueHandler != null);
  }
}
