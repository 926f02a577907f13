/*
 * Holds a helper that runs a two-argument suspend block without dispatching and folds its result
 * into the coroutine's completion. It also holds a ResponseReader whose read returns the
 * response's data field.
 */
package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.JobSupportKt;

public final class ThrowingRunner implements ResponseReader {

    /**
     * Runs the block in the current thread and completes the coroutine with its result,
     * unless the block suspended.
     */
    public static final Object runUndispatched(AbstractCoroutine coroutine, AbstractCoroutine receiver, Function2 block) {
        try {
            Object result;
            try {
                TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);
                result = block.invoke(receiver, coroutine);
            } catch (Throwable e) {
                // A throwing block is wrapped as CompletedExceptionally, so it goes through the coroutine's completion
                // like a normal result.
                result = new CompletedExceptionally(e, false);
            }
            // If the block suspended, the suspension marker is returned untouched. It is also
            // returned when the coroutine is still waiting for children, since outcome is then
            // never overwritten.
            Object outcome = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            if (result != outcome) {
                Object state = coroutine.makeCompletingOnce$kotlinx_coroutines_core(result);
                if (state != JobSupportKt.COMPLETING_WAITING_CHILDREN) {
                    if (state instanceof CompletedExceptionally) {
                        // An exceptional final state is thrown, so the caller sees the block's
                        // exception rather than a wrapper.
                        throw ((CompletedExceptionally) state).cause;
                    }
                    outcome = JobSupportKt.unboxState(state);
                }
            }
            return outcome;
        } catch (Throwable thrown) {
            // sneakyThrow rethrows any Throwable, checked or not, without wrapping; its return
            // type only lets this line be written as a throw.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object read(HttpNetworkResponse httpNetworkResponse) {
        return httpNetworkResponse.data;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
