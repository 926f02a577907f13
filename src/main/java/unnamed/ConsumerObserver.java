package unnamed;

/**
 * Stands between a subscriber and its source: it passes every signal on and hands the subscriber
 * itself as the Disposable, so the subscriber cannot reach the source's own one.
 */
public final class ConsumerObserver<T> implements Subscriber<T>, Disposable {
    public final Subscriber<? super T> downstream;
    public Disposable upstream;

    public ConsumerObserver(Subscriber<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (upstream == null) {
            upstream = d;
            downstream.onSubscribe(this);
        } else {
            d.dispose();
        }
    }

    @Override
    public void onNext(T value) {
        downstream.onNext(value);
    }

    @Override
    public void onError(Throwable e) {
        downstream.onError(e);
    }

    @Override
    public void onComplete() {
        downstream.onComplete();
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }
}
