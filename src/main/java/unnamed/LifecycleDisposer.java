package unnamed;

/**
 * Removes its observer from the owner when the lifecycle reaches ON_DESTROY.
 */
public final class LifecycleDisposer implements androidx.lifecycle.e {
    public final ObserverEntry observer;
    public final LifecycleSubject owner;

    public LifecycleDisposer(LifecycleSubject owner, ObserverEntry observer) {
        this.owner = owner;
        this.observer = observer;
    }

    @Override // androidx.lifecycle.e
    public final void a(LifecycleOwner lifecycleOwner, androidx.lifecycle.d.b bVar) {
        LifecycleSubject lifecycleSubject = this.owner;
        lifecycleSubject.getClass();
        // Every event except ON_DESTROY is ignored, so the observer stays registered through pause
        // and stop.
        if (bVar == androidx.lifecycle.d.b.ON_DESTROY) {
            lifecycleSubject.removeObserver(this.observer);
        }
    }
}
