package unnamed;

public final class ObservableAdapter<T> extends RecordStream<T> {
    public final Renderer<T> source;

    public ObservableAdapter(ClassSerializer<T> classSerializer) {
        this.source = classSerializer;
    }

    @Override // unnamed.RecordStream
    public final void subscribeActual(Subscriber<? super T> observer) {
        // Each subscription wraps the observer in a new ConsumerObserver.
        ConsumerObserver<T> tracker = new ConsumerObserver<>(observer);
        this.source.subscribe(tracker);
    }
}
