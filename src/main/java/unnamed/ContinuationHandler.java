/*
 * Condition check tied to a node in the coroutine internals: it compares the owner's current state
 * with a state captured at construction. It returns null when they match and a marker object when
 * they do not.
 */
package unnamed;

public final class ContinuationHandler extends kotlinx.coroutines.internal.a.a_2 {
    public final JobStateHolder owner;
    public final Object expected;

    public ContinuationHandler(final kotlinx.coroutines.internal.a node, final JobStateHolder owner, final Object expected) {
        super(node);
        this.owner = owner;
        this.expected = expected;
    }

    // Succeeds only while the owner's state is still the expected one.
    @Override
    public final MarkerValue c(final Object o) {
        final kotlinx.coroutines.internal.a node = (kotlinx.coroutines.internal.a) o;
        // The comparison is by reference, so an equal but distinct state object still yields the
        // false marker.
        return owner.getState() == expected ? null : CardBackgroundDelegate.CONDITION_FALSE_MARKER;
    }
}
