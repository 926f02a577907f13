package unnamed;

import java.io.Serializable;

/**
 * A key that stands for a type; two keys are the same when isEqualTo says so.
 */
public abstract class TypeKeyBase<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    public abstract Class<?> getType();

    public abstract boolean isEqualTo(TypeKeyBase<?> other);
}
