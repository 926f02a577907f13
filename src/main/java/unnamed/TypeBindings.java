package unnamed;

import java.io.Serializable;

/**
 * The types bound to a generic class's type parameters, in declaration order.
 */
public final class TypeBindings implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final TypeBindings EMPTY = new TypeBindings(new JavaType[0]);

    public final JavaType[] types;

    public TypeBindings(JavaType[] types) {
        this.types = types;
    }
}
