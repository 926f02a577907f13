package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * A continuation in the given context that hands each resume's state to afterResume, which resumes
 * the wrapped continuation.
 */
public abstract class DispatchedTask<T> implements Continuation<Object> {
    public final Continuation<T> continuation;
    public final CoroutineContext context;

    public DispatchedTask(Continuation<T> continuation, CoroutineContext context) {
        this.continuation = continuation;
        this.context = context;
    }

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    @Override
    public void resumeWith(Object result) {
        afterResume(result);
    }

    public abstract void afterResume(Object state);
}
