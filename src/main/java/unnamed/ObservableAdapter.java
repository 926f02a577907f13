package unnamed;

public final class ObservableAdapter<T> extends RenderScriptBase {
    public final Renderer<Object> source;

    public ObservableAdapter(ClassSerializer classSerializer) {
        this.source = classSerializer;
    }

    @Override // unnamed.RenderScriptBase
    public final void executeImpl(Subscriber<? super T> observer) {
        // Each subscription wraps the observer in a new ConsumerObserver. The source must also be
        // a RenderScriptBase, or the cast throws.
        ConsumerObserver tracker = new ConsumerObserver(observer);
        ((RenderScriptBase) this.source).execute(tracker);
    }
}
