/*
 * Serializes signals from several threads into one downstream. Only the thread that sets emitting
 * delivers; other threads queue their signal and return. The delivering thread then drains queued
 * batches until none remain. Once onError or onComplete sets terminated, later signals are
 * dropped: a late error goes to ErrorLogger and a late subscription is disposed.
 */
package unnamed;

public final class SerializedSubscriber<T> extends ClassSerializer<T> {

    public final ClassSerializer<T> downstream;

    // @GuardedBy("this")
    public boolean emitting;

    // @GuardedBy("this")
    public LinkedArrayQueue<Object> queue;

    /**
     * Volatile so the quick checks outside the lock see termination; each check is repeated under
     * the lock before it acts.
     */
    public volatile boolean terminated;

    public SerializedSubscriber(ClassSerializer<T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void subscribeActual(Subscriber<? super T> observer) {
        downstream.subscribe(observer);
    }

    @Override
    public final void onSubscribe(Disposable d) {
        boolean emit;
        if (!terminated) {
            synchronized (this) {
                if (terminated) {
                    emit = false;
                } else {
                    if (emitting) {
                        LinkedArrayQueue<Object> q = queue;
                        if (q == null) {
                            q = new LinkedArrayQueue<>();
                            queue = q;
                        }

                        // Another thread is emitting, so the subscription is queued and that
                        // thread's drain delivers it in order.
                        q.add(QueuedSignal.disposable(d));
                        return;
                    }

                    emitting = true;
                    emit = true;
                }
            }
        } else {
            emit = false;
        }
        if (emit) {
            downstream.onSubscribe(d);
            drainQueue();
        } else {
            // It arrived after termination, so the subscription is disposed instead of being
            // passed on.
            d.dispose();
        }
    }

    @Override
    public final void onNext(T t) {
        if (terminated) {
            return;
        }
        synchronized (this) {
            if (terminated) {
                return;
            }

            if (emitting) {
                LinkedArrayQueue<Object> q = queue;
                if (q == null) {
                    q = new LinkedArrayQueue<>();
                    queue = q;
                }
                q.add(QueuedSignal.next(t));
                return;
            }
            emitting = true;
        }

        // Delivered outside the lock so downstream code never runs while holding this monitor;
        // drainQueue then sends whatever other threads queued meanwhile.
        downstream.onNext(t);

        drainQueue();
    }

    @Override
    public final void onError(Throwable t) {
        if (terminated) {
            ErrorLogger.report(t);
            return;
        }
        boolean emit;
        synchronized (this) {
            if (terminated) {
                emit = false;
            } else {
                // Set before delivery, so no other signal can follow the error.
                terminated = true;
                if (emitting) {
                    LinkedArrayQueue<Object> q = queue;

                    if (q == null) {
                        q = new LinkedArrayQueue<>();
                        queue = q;
                    }

                    Object obj = QueuedSignal.error(t);
                    q.head[0] = obj;
                    return;
                }
                emitting = true;
                emit = true;
            }
        }
        if (emit) {
            downstream.onError(t);
        } else {
            ErrorLogger.report(t);
        }
    }

    @Override
    public final void onComplete() {
        if (terminated) {
            return;
        }
        synchronized (this) {
            if (terminated) {
                return;
            }
            terminated = true;
            if (emitting) {
                LinkedArrayQueue<Object> q = queue;
                if (q == null) {
                    q = new LinkedArrayQueue<>();
                    queue = q;
                }
                q.add(QueuedSignal.complete());
                return;
            }
            emitting = true;
        }
        // No drain follows, because terminated is already set and nothing can be queued after
        // completion.
        downstream.onComplete();
    }

    /**
     * Takes the whole queue under the lock, replays it outside the lock, and repeats. Emitting is
     * cleared only when no queue is found, so signals added during replay are never left behind.
     */
    public final void drainQueue() {
        outer:
        for (; ; ) {
            LinkedArrayQueue<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            // each segment holds four items; slot 4 links to the next segment
            for (Object[] segment = q.head; segment != null; segment = (Object[]) segment[4]) {
                for (int i = 0; i < 4; i++) {
                    Object item = segment[i];
                    if (item == null) {
                        break;
                    }
                    // When acceptFull returns true, the rest of this batch is skipped and the loop
                    // goes back to look for a newer queue.
                    if (QueuedSignal.acceptFull(item, downstream)) {
                        continue outer;
                    }
                }
            }
        }
    }
}
