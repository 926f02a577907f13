/*
 * Adapts a one-argument function into a cancellation handler that is called with the cancellation
 * cause.
 */
package unnamed;

public final class InvokeOnCancelHandler extends CancellationHandler {
    public final ResultFunction<Throwable, Unit> onCancel;

    public InvokeOnCancelHandler(ResultFunction<? super Throwable, Unit> resultFunction) {
        // The unchecked cast holds because the function is only ever given a Throwable.
        this.onCancel = (ResultFunction<Throwable, Unit>)resultFunction;
    }

    @Override
    public void invokeCancel(Throwable th) {
        this.onCancel.invoke(th);
    }

    @Override
    public Object invoke(Object p1) {
        // Casts the argument to Throwable.
        this.invokeCancel((Throwable)p1);
        return Unit.INSTANCE;
    }

    @Override
    public String toString() {
        // Shows the wrapped function's class and this handler's identity hash in hex.
        return "InvokeOnCancel[" + this.onCancel.getClass().getSimpleName() + '@' + Integer.toHexString(System.identityHashCode(this)) + ']';
    }
}
