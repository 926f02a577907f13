package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

/**
 * Continuation in a given context that runs a suspend block on its first resume; the
 * counterpart of SuspendBlockContinuation for a context that isn't empty.
 */
public final class ContextualContinuation extends ContinuationImpl {
    public final Function1 block;

    // 0: block not started, 1: block suspended, 2: completed
    public int label;

    public ContextualContinuation(Continuation completion, CoroutineContext context, Function1 block) {
        super(completion, context);
        this.block = block;
    }

    @Override
    protected Object invokeSuspend(Object result) {
        switch (label) {
            case 0:
                label = 1;
                ResultKt.throwOnFailure(result);
                return block.invoke(this);
            case 1:
                label = 2;
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("This coroutine had already completed");
        }
    }
}
