package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractContextKey<B extends DateSelector.DateSelectorListener, E extends B> implements
    DateSelector.Key<E>
{
    public final ResultFunction<DateSelector.DateSelectorListener, E> safeCast;
    public final DateSelector.Key<?> topKey;

    public AbstractContextKey(DateSelector.Key<B> baseKey, ResultFunction<? super DateSelector.DateSelectorListener, ? extends E> safeCast)
    {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        Intrinsics.checkNotNullParameter(safeCast, "safeCast");

        // The unchecked cast only widens the wildcards, and the function is stored as given.
        this.safeCast = (ResultFunction<DateSelector.DateSelectorListener, E>) (ResultFunction) safeCast;
        // Chained keys share the root key, so topKey never points at another AbstractContextKey.
        this.topKey = baseKey instanceof AbstractContextKey ? ((AbstractContextKey<?, ?>) baseKey).topKey : baseKey;
    }
}
