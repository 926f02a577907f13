package unnamed;

import java.io.File;

/**
 * Predicate that removes replay segments older than the cutoff. It returns TRUE for each removed
 * segment.
 */
public final class ReplaySegmentPruner extends FunctionBase implements ResultFunction {
    public final long $cutoff;
    public final BooleanHolder $removed;
    public final BaseReplayStrategy $this_with;

    public ReplaySegmentPruner(long cutoff, BaseReplayStrategy strategy, BooleanHolder removed) {
        super(1);
        this.$cutoff = cutoff;
        this.$this_with = strategy;
        this.$removed = removed;
    }

    @Override // unnamed.ResultFunction
    public final Object invoke(Object obj) {
        ReplayStrategy.SegmentResult.Created segment = (ReplayStrategy.SegmentResult.Created) obj;
        KotlinChecks.checkParameterNotNull(segment, "it");
        io.sentry.w replayEvent = segment.replay;
        // Segments at or after the cutoff are kept.
        if (replayEvent.x.getTime() >= this.$cutoff) {
            return Boolean.FALSE;
        }
        BaseReplayStrategy strategy = this.$this_with;
        // Each removal moves the segment counter back by one.
        strategy.setSegmentId(strategy.getSegmentId() - 1);
        File file = replayEvent.s;
        io.sentry.v options = strategy.options;
        // A failed delete is only logged; the segment still counts as removed.
        if (file != null) {
            try {
                if (!file.delete()) {
                    options.getLogger().d(io.sentry.t.ERROR, "Failed to delete replay segment: %s", file.getAbsolutePath());
                }
            } catch (Throwable e) {
                options.getLogger().b(io.sentry.t.ERROR, e, "Failed to delete replay segment: %s", file.getAbsolutePath());
            }
        }
        // Tells the caller that at least one segment was removed.
        this.$removed.value = true;
        return Boolean.TRUE;
    }
}
