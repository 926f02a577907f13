/*
 * Acts as both subscriber and publisher: each upstream signal goes to the subscriptions listed at
 * that moment. Termination is sticky, and the stored error decides which end signal a late
 * subscriber gets.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A subject that passes each value it receives to the subscribers it has at that moment. A
 * subscriber that comes after the end gets only the error or the completion.
 */
public final class BasicClassSerializer<T> extends ClassSerializer<T> {
    /**
     * Copy-on-write lets the delivery loops iterate while subscriptions are added or disposed on
     * other threads.
     */
    public final CopyOnWriteArrayList<Subscription> subscribers = new CopyOnWriteArrayList<>();
    public volatile boolean terminated;
    public Throwable error;

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {
        Subscription subscription = new Subscription(subscriber);
        // onSubscribe comes first, so the subscriber can dispose before any value reaches it.
        subscriber.onSubscribe(subscription);
        if (!terminated) {
            subscribers.add(subscription);
            // Re-checks after adding, because termination may have raced in and its loop may have
            // missed this entry. Whichever side removes it sends the end signal, and a failed
            // remove means the loop already did.
            if (!terminated || !subscribers.remove(subscription)) {
                return;
            }
        }
        if (error != null) {
            subscriber.onError(error);
        } else {
            subscriber.onComplete();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (terminated) {
            d.dispose();
        }
    }

    @Override
    public void onNext(T value) {
        // A null value becomes an error that ends the subject.
        if (value == null) {
            onError(new NullPointerException("onNext called with null."));
            return;
        }
        for (Subscription subscription : subscribers) {
            subscription.onNext(value);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (terminated) {
            // A second error has no subscribers left, so it is reported globally instead of being
            // dropped.
            ErrorLogger.report(e);
            return;
        }
        error = e;
        terminated = true;
        for (Subscription subscription : subscribers) {
            subscribers.remove(subscription);
            subscription.downstream.onError(e);
        }
    }

    @Override
    public void onComplete() {
        if (terminated) {
            return;
        }
        terminated = true;
        for (Subscription subscription : subscribers) {
            subscribers.remove(subscription);
            subscription.downstream.onComplete();
        }
    }

    /**
     * One subscriber's place in the list; disposing it takes the subscriber out.
     */
    public final class Subscription implements Disposable {
        public final Subscriber<? super T> downstream;
        public volatile boolean disposed;

        public Subscription(Subscriber<? super T> downstream) {
            this.downstream = downstream;
        }

        public void onNext(T value) {
            if (!disposed) {
                downstream.onNext(value);
            }
        }

        @Override
        public void dispose() {
            disposed = true;
            subscribers.remove(this);
        }
    }
}
