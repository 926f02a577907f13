package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A handler run with the cause when a cancellable continuation is cancelled; it is also a
 * one-argument function.
 */
public abstract class CancellationHandler implements Function1 {
    public abstract void invokeCancel(Throwable cause);
}
