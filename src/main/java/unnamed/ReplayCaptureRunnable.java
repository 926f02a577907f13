/*
 * Background step of a buffered session replay. It calls the store function with the replay cache
 * and timestamp, then computes a cutoff from the clock minus a value from the session replay
 * options. Frames and buffered segments are pruned against that cutoff. A value collected while
 * pruning frames is swapped into a persisted property, and a change runs a property change task.
 * If the segment pruner sets its flag, the remaining segments are renumbered.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class ReplayCaptureRunnable implements Runnable {
    public final ReplayBufferStrategy replayIntegration;
    public final Function2 store;
    public final long timestamp;

    public ReplayCaptureRunnable(ReplayBufferStrategy replayIntegration, Function2 store, long timestamp) {
        this.replayIntegration = replayIntegration;
        this.store = store;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        ReplayBufferStrategy replayIntegration = this.replayIntegration;
        Intrinsics.checkNotNullParameter(replayIntegration, "this$0");
        Function2 storeFunction = this.store;
        Intrinsics.checkNotNullParameter(storeFunction, "$store");
        io.sentry.android.replay.ReplayCache cache = replayIntegration.cache;
        // With no cache the store call is skipped, but pruning below still runs.
        if (cache != null) {
            storeFunction.invoke(cache, Long.valueOf(this.timestamp));
        }
        // Example: a clock of 100000 ms and an option value of 30000 give a cutoff of 70000 ms,
        // shared by the frame and segment pruning.
        long timeMillis = replayIntegration.clock.getTimeMillis() - replayIntegration.options.getSessionReplay().g;
        String firstFrame = null;
        io.sentry.android.replay.ReplayCache currentCache = replayIntegration.cache;
        if (currentCache != null) {
            // The predicate may record a value in this holder while frames are removed; the value
            // stays null when there is no cache or nothing is recorded.
            final ValueHolder recordingPayload = new ValueHolder<>();
            IterableUtils.removeMatching(currentCache.getFrames$sentry_android_replay_release(), new FrameCutoffPredicate(timeMillis, currentCache, recordingPayload));
            firstFrame = (String) recordingPayload.value;
        }
        KProperty<Object> property = ReplayRecorder.PROPERTIES[2];
        ReplayRecorder.PersistedProperty holder = replayIntegration.firstFrameProperty;
        Intrinsics.checkNotNullParameter(property, "property");
        // getAndSet swaps the value atomically. The change task runs only when the old and new
        // values differ by equals, so storing the same value again does nothing.
        Object andSet = holder.reference.getAndSet(firstFrame);
        if (!Intrinsics.areEqual(andSet, firstFrame)) {
            PropertyChangeTask task = new PropertyChangeTask(andSet, firstFrame, holder.captured);
            ReplayRecorder replayRecorder = holder.owner;
            // The thread checker's result picks the path: the task is either submitted to the
            // recorder's executor under a named label or invoked on the current thread.
            if (replayRecorder.baseOptions.getThreadChecker().b()) {
                ScheduledExecutorService executorService = ReplayRecorder.getExecutor(replayRecorder);
                FunctionRunnable job = new FunctionRunnable(task);
                ExecutorHelper.submitSafely(executorService, replayRecorder.baseOptions, "CaptureStrategy.runInBackground", job);
            } else {
                task.invoke();
            }
        }
        ArrayList segments = replayIntegration.bufferedSegments;
        BooleanHolder booleanHolder = new BooleanHolder();
        IterableUtils.removeMatching(segments, new ReplaySegmentPruner(timeMillis, replayIntegration, booleanHolder));
        if (booleanHolder.value) {
            // Renumber the remaining segments and their events after pruning.
            int i = 0;
            // Example: three remaining segments get ids 0, 1 and 2, and each SegmentEvent in a
            // segment's payload takes that segment's id.
            for (Object item : segments) {
                int next = i + 1;
                // i can only turn negative through int overflow, and in that case
                // ListUtils.throwIndexOverflow is called.
                if (i < 0) {
                    ListUtils.throwIndexOverflow();
                    throw null;
                }
                ReplaySegment.Created.Entry entry = (ReplaySegment.Created.Entry) item;
                entry.replay.segmentId = i;
                Iterable events = entry.recording.payload;
                if (events != null) {
                    for (Object event : events) {
                        if (event instanceof SegmentEvent) {
                            ((SegmentEvent) event).segmentId = i;
                        }
                    }
                }
                i = next;
            }
        }
    }
}
