package unnamed;

/**
 * The types bound to the type parameters of a JavaType's class; EMPTY binds none.
 */
public final class TypeBindings {
    public static final TypeBindings EMPTY = new TypeBindings(new JavaType[0]);
    public final JavaType[] types;

    public TypeBindings(JavaType[] types) {
        this.types = types;
    }
}
