/*
 * Predicate over created replay segments that returns TRUE to remove any segment older than the
 * cutoff. For each segment it removes, it decrements the strategy's segment id, deletes the video
 * file if there is one, and sets the shared removed flag. Segments at or after the cutoff return
 * FALSE and are kept.
 */
package unnamed;

import java.io.File;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ReplaySegmentPruner extends Lambda implements ResultFunction {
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
        Intrinsics.checkNotNullParameter(segment, "it");
        io.sentry.SentryReplayEvent replayEvent = segment.replay;
        // Times are compared in milliseconds, and a time equal to the cutoff counts as kept;
        // example: with cutoff 5000, a segment at 4999 is removed and one at 5000 is kept.
        if (replayEvent.getTimestamp().getTime() >= this.$cutoff) {
            return Boolean.FALSE;
        }
        BaseReplayStrategy strategy = this.$this_with;
        // One decrement per removal, so removing three segments lowers the id by three.
        strategy.setSegmentId(strategy.getSegmentId() - 1);
        File file = replayEvent.getVideoFile();
        io.sentry.SentryOptions options = strategy.options;
        if (file != null) {
            try {
                // A false return and a thrown error are both only logged; the segment still counts
                // as removed.
                if (!file.delete()) {
                    options.getLogger().log(io.sentry.SentryLevel.ERROR, "Failed to delete replay segment: %s", file.getAbsolutePath());
                }
            } catch (Throwable e) {
                options.getLogger().log(io.sentry.SentryLevel.ERROR, e, "Failed to delete replay segment: %s", file.getAbsolutePath());
            }
        }
        this.$removed.value = true;
        return Boolean.TRUE;
    }
}
