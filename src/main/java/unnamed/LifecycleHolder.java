package unnamed;

@Deprecated
public interface LifecycleHolder extends on0 {
    /**
     * Deprecated; implementers return their lifecycle object here.
     */
    androidx.lifecycle.Lifecycle getLifecycle();
}
