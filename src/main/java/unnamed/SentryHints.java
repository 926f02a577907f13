package unnamed;

import org.jetbrains.annotations.ApiStatus;

/**
 * Helpers for writing and reading hints stored in {@link SentryScopeData}.
 */
@ApiStatus.Internal
public final class SentryHints {

    /**
     * Creates scope data with the "type check hint" key set to the {@code typeCheckHint} arg.
     *
     * @param typeCheckHint - hint object used for type checking
     * @return SentryScopeData
     */
    public static SentryScopeData createWithHint(Object typeCheckHint) {
        SentryScopeData contextBuilder = new SentryScopeData();
        // set takes the value first and the key second.
        contextBuilder.set(typeCheckHint, "sentry:typeCheckHint");
        return contextBuilder;
    }

    /**
     * Retrieves the value of the hint from context data.<br>
     * Note: it is CRITICAL to check type before attempting to cast the value stored
     *
     * @param ctxData - the context data to read stores hint from
     * @return type check hint object persisted within context data
     */
    public static Object getTypeCheckHint(SentryScopeData ctxData) {
        // The read happens under the data's lock. Try-with-resources closes the token, releasing
        // the lock even if get throws.
        try (io.sentry.ISentryLifecycleToken token = ctxData.lock.acquire()) {
            return ctxData.values.get("sentry:typeCheckHint");
        }
    }

    /**
     * Checks if the persisted hint exists within the provided context data
     * and is a hybrid sdk hint.
     *
     * @param ctxData - the context data which may have hint stored
     * @return TRUE if hint was persisted as hybrid sdk hint.
     */
    public static boolean isFromHybridSdk(SentryScopeData ctxData) {
        // Boolean.TRUE.equals gives false when the flag is missing, null or false.
        return Boolean.TRUE.equals(ctxData.get(Boolean.class, "sentry:isFromHybridSdk"));
    }

    public static <T> void applyHintIfInstance(final SentryScopeData data, final Class<T> classType,
            final HintConsumer<T> ifInstanceConsumer) {
        // it is CRITICAL type check is done and no cast attempted, or it can throw CCE
        Object hint = getTypeCheckHint(data);
        // The consumer runs only when the stored hint is an instance of classType. A null hint
        // never matches, so no hint means no call.
        if (classType.isInstance(hint) && hint != null) {
            ifInstanceConsumer.accept((T) hint);
        }
    }
    /**
     * Callback that receives a hint already checked to be of type T.
     */
    @FunctionalInterface
    public interface HintConsumer<T> {
        void accept(T t);
    }

    /**
     * Processable unless the hint is Cached or Backfillable. An
     * ApplyScopeData hint makes it processable regardless, and no hint counts as processable.
     */
    public static boolean isProcessable(SentryScopeData data) {
        return (!io.sentry.hints.Cached.class.isInstance(getTypeCheckHint(data)) && !io.sentry.hints.Backfillable.class.isInstance(getTypeCheckHint(data)))
                || io.sentry.hints.ApplyScopeData.class.isInstance(getTypeCheckHint(data));
    }
}
