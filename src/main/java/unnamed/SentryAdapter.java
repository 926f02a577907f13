package unnamed;

import java.util.Objects;

/**
 * Each method casts target to the type its interface needs, so a target of any other type throws
 * ClassCastException.
 */
public final class SentryAdapter implements DoorListAdapter.OnDoorSelectedListener, io.sentry.util.LazyEvaluator.Evaluator, EventSink {
    public final Object target;

    public SentryAdapter(Object target) {
        this.target = target;
    }

    @Override
    public final void onDoorSelected(DoorContext door) {
        ((ProgramLockFragment) this.target).onDoorSelected(door);
    }

    @Override
    public final Object evaluate() {
        // The target is the options whose serializer is wanted (Sentry's cache strategy reads it
        // from its options field, which is not public).
        return ((io.sentry.SentryOptions) this.target).getSerializer();
    }

    @Override
    public final void captureEvent(io.sentry.IScope eventGenerator) {
        io.sentry.SentryTracer scope = (io.sentry.SentryTracer) target;
        // A null target fails here, before it reaches the generator.
        Objects.requireNonNull(scope);
        eventGenerator.setTransaction(scope);
    }
}
