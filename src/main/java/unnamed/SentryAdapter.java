package unnamed;

import java.util.Objects;

/**
 * Each method casts target to the type its interface needs, so a target of any other type throws
 * ClassCastException.
 */
public final class SentryAdapter implements DoorListAdapter.OnDoorSelectedListener, ScopeHolder.Callback, EventSink {
    public final Object target;

    public SentryAdapter(Object target) {
        this.target = target;
    }

    @Override
    public final void onDoorSelected(DoorContext door) {
        ((ProgramLockFragment) this.target).onDoorSelected(door);
    }

    @Override
    public final Object getScope() {
        return ((ScopeSource) this.target).hub.getScope();
    }

    @Override
    public final void captureEvent(io.sentry.IScope eventGenerator) {
        io.sentry.x scope = (io.sentry.x) target;
        // A null target fails here, before it reaches the generator.
        Objects.requireNonNull(scope);
        eventGenerator.s(scope);
    }
}
