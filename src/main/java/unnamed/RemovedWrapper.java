package unnamed;

/**
 * Wraps a removed value. toString renders it as "Removed[" + value + "]".
 */
public final class RemovedWrapper {

    public final kotlinx.coroutines.internal.a value;

    public RemovedWrapper(kotlinx.coroutines.internal.a value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "Removed[" + this.value + "]";
    }
}
