package unnamed;

/**
 * A subscriber signal stored as one queue item: a value stands for itself, the others are wrapped.
 */
public enum QueuedSignal {
    COMPLETE;

    public static Object next(Object value) {
        return value;
    }

    public static Object complete() {
        return COMPLETE;
    }

    public static Object error(Throwable e) {
        return new ErrorSignal(e);
    }

    public static Object disposable(Disposable d) {
        return new DisposableSignal(d);
    }

    /**
     * Delivers the item to the subscriber; returns true when it was an error or the completion.
     */
    @SuppressWarnings("unchecked")
    public static <T> boolean acceptFull(Object item, Subscriber<? super T> subscriber) {
        if (item == COMPLETE) {
            subscriber.onComplete();
            return true;
        } else if (item instanceof ErrorSignal) {
            subscriber.onError(((ErrorSignal) item).error);
            return true;
        } else if (item instanceof DisposableSignal) {
            subscriber.onSubscribe(((DisposableSignal) item).disposable);
            return false;
        }
        subscriber.onNext((T) item);
        return false;
    }

    static final class ErrorSignal {
        final Throwable error;

        ErrorSignal(Throwable error) {
            this.error = error;
        }
    }

    static final class DisposableSignal {
        final Disposable disposable;

        DisposableSignal(Disposable disposable) {
            this.disposable = disposable;
        }
    }
}
