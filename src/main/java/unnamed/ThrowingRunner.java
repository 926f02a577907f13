package unnamed;

public final class ThrowingRunner implements ResponseReader {

    /**
     * Runs the block in the current thread and completes the coroutine with its result,
     * unless the block suspended.
     */
    public static final Object runUndispatched(eh1 coroutine, eh1 receiver, x80 block) {
        try {
            Object result;
            try {
                bx1.a(2, block);
                result = block.invoke(receiver, coroutine);
            } catch (Throwable e) {
                // A throwing block is wrapped as ll, so it goes through the coroutine's completion
                // like a normal result.
                result = new ll(e, false);
            }
            Object outcome = jp.COROUTINE_SUSPENDED;
            // If the block suspended, COROUTINE_SUSPENDED is returned and the coroutine completes
            // later.
            if (result != outcome) {
                Object state = coroutine.B(result);
                if (state != un.d) {
                    if (state instanceof ll) {
                        // An exceptional final state is rethrown to the caller instead of
                        // returned.
                        throw ((ll) state).a;
                    }
                    outcome = un.c(state);
                }
            }
            return outcome;
        } catch (Throwable thrown) {
            // Rethrows checked throwables unchanged, without wrapping or declaring them.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object read(HttpNetworkResponse httpNetworkResponse) {
        return httpNetworkResponse.data;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast is never checked and the original throwable propagates.
        throw (T) thrown;
    }
}
