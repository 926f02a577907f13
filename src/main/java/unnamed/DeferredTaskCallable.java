/*
 * A no-argument Kotlin lambda that, when invoked, wraps the stored Deferred task and exception in
 * a ResultScope.Builder, passes it to the callback and returns Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.Deferred;

public final class DeferredTaskCallable extends Lambda
implements Function0 {
    public final ResultFunction<ResultScope<TaskHandle<Object>>, Unit> callback;
    public final Deferred<Object> task;
    public final Exception error;

    public DeferredTaskCallable(ResultFunction<? super ResultScope<TaskHandle<Object>>, Unit> callback, Deferred<Object> task, Exception error) {
        // Arity 0 matches the Function0 contract.
        super(0);
        // The unchecked cast drops the wildcard so the callback can be stored with an exact type
        // and handed a Builder in invoke.
        this.callback = (ResultFunction<ResultScope<TaskHandle<Object>>, Unit>) (ResultFunction) callback;
        this.task = task;
        this.error = error;
    }

    @Override
    public final Object invoke() {
        ResultScope.Builder builder = new ResultScope.Builder(task, error);
        callback.invoke(builder);
        return Unit.INSTANCE;
    }
}
