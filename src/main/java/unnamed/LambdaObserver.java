/*
 * Subscriber that forwards items and errors to two consumers and holds its upstream Disposable in
 * the AtomicReference it extends. The DISPOSED sentinel marks the end of the stream: once it is
 * stored, onNext ignores items and a later onError only reports its error. A failure in the next
 * or subscribe consumer disposes the upstream and is routed into onError, so the error consumer
 * sees it once.
 */
package unnamed;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import androidx.core.util.Consumer;

public final class LambdaObserver<T> extends AtomicReference<Disposable> implements Subscriber<T>, Disposable {
    private static final long serialVersionUID = -7251123623727029452L;
    public final Consumer<? super T> onNextConsumer;
    public final Consumer<? super Throwable> onErrorConsumer;
    public final CompletionAction onCompleteAction;
    public final Consumer<? super Disposable> onSubscribeConsumer;

    @Override
    public final void onComplete() {
        Disposable disposable = get();
        DisposableHelper disposableHelper = DisposableHelper.DISPOSED;
        // Only the first terminal signal passes; storing DISPOSED makes any later onNext, onError
        // or onComplete see the stream as finished.
        if (disposable != disposableHelper) {
            lazySet(disposableHelper);
            try {
                this.onCompleteAction.getClass();
            } catch (Throwable throwable) {
                FatalErrors.rethrowFatal(throwable);
                ErrorLogger.report(throwable);
                return;
            }
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // The subscribe consumer runs only when setOnce reports that this Disposable was accepted.
        if (DisposableHelper.setOnce(this, disposable))
            try {
                this.onSubscribeConsumer.accept(this);
            } catch (Throwable throwable) {
                FatalErrors.rethrowFatal(throwable);
                // Disposes the incoming Disposable from the parameter, then turns the failure into
                // a normal error signal.
                disposable.dispose();
                onError(throwable);
            }
    }

    @Override
    public final void onNext(T paramT) {
        // Items that arrive after a terminal signal or dispose() are dropped.
        if (get() == DisposableHelper.DISPOSED)
            return;
        try {
            this.onNextConsumer.accept(paramT);
        } catch (Throwable throwable) {
            FatalErrors.rethrowFatal(throwable);
            ((Disposable) get()).dispose();
            onError(throwable);
        }
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public final void onError(Throwable paramThrowable) {
        Disposable disposable = get();
        DisposableHelper disposableHelper = DisposableHelper.DISPOSED;
        if (disposable != disposableHelper) {
            // DISPOSED is stored before the consumer runs, so an onError or onComplete triggered
            // from inside the consumer is not forwarded a second time.
            lazySet(disposableHelper);
            try {
                this.onErrorConsumer.accept(paramThrowable);
                return;
            } catch (Throwable th) {
                FatalErrors.rethrowFatal(th);
                // When the error consumer itself throws, both the original error and the new one
                // are reported together.
                ErrorLogger.report(new CompositeError(Arrays.asList(new Throwable[]{paramThrowable, th})));
                return;
            }
        }
        // An error that arrives after the end is reported here instead of being lost.
        ErrorLogger.report(paramThrowable);
    }

    /**
     * The subscribe and completion callbacks are set to the shared no-op defaults.
     */
    public LambdaObserver(Consumer<? super T> paramConsumer1, Consumer<? super Throwable> paramConsumer) {
        DefaultCallbacks.NoOpAction a1 = DefaultCallbacks.NO_OP_ACTION;
        DefaultCallbacks.NoOpConsumer b1 = DefaultCallbacks.NO_OP_CONSUMER;
        this.onNextConsumer = paramConsumer1;
        this.onErrorConsumer = paramConsumer;
        this.onCompleteAction = a1;
        this.onSubscribeConsumer = b1;
    }
}
