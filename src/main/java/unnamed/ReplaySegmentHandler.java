/*
 * A one-argument function that captures replay segments. It first sends every segment held in the
 * strategy's buffer, then the segment it was given. It reports the given segment's replay
 * timestamp to a callback.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;
import kotlin.jvm.internal.Lambda;

public final class ReplaySegmentHandler extends Lambda implements ResultFunction {
    public final BufferedReplayStrategy replayBuffer;
    public final ResultFunction<Date, Unit> onTimestamp;

    public ReplaySegmentHandler(BufferedReplayStrategy replayBuffer, TimestampCallback onTimestamp) {
        super(1);
        this.replayBuffer = replayBuffer;
        this.onTimestamp = onTimestamp;
    }

    @Override
    public final Object invoke(Object p1) {
        try {
            ReplayCapture.Segment segment = (ReplayCapture.Segment) p1;
            BufferedReplayStrategy strategy = this.replayBuffer;
            // This list is taken from the strategy and emptied from the front as segments are
            // sent.
            ArrayList bufferedSegments = strategy.bufferedSegments;
            // capture every buffered segment first, pausing between captures
            ReplayCapture.Segment.Created buffered =
                    (ReplayCapture.Segment.Created) (bufferedSegments.isEmpty() ? null : bufferedSegments.remove(0));
            SentryHub hub;
            while (true) {
                // The hub is read again on every pass, so each capture uses the strategy's current
                // hub.
                hub = strategy.hub;
                if (buffered == null) {
                    break;
                }
                ReplayCapture.Segment.Created.capture(buffered, hub);
                buffered = (ReplayCapture.Segment.Created) (bufferedSegments.isEmpty() ? null : bufferedSegments.remove(0));
                // Sleeps 100 ms after each buffered capture. For example, two buffered segments
                // add about 200 ms before the current segment is sent.
                Thread.sleep(100L);
            }
            // A segment that is not a Created one only triggers the buffer flush; no capture and
            // no timestamp callback follow.
            if (segment instanceof ReplayCapture.Segment.Created) {
                ReplayCapture.Segment.Created created = (ReplayCapture.Segment.Created) segment;
                ReplayCapture.Segment.Created.capture(created, hub);
                Date timestamp = created.replay.timestamp;
                this.onTimestamp.invoke(timestamp);
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Rethrows any Throwable unchanged, including an InterruptedException from the sleep,
            // without declaring or wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
