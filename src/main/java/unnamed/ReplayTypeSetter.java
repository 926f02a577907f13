/*
 * Zero-argument Kotlin function that, when invoked, stores the replay type as the "replay.type"
 * segment value in the owner's replay cache and returns Unit.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class ReplayTypeSetter extends Lambda implements Function0 {
  public final Object target;
  public final Object type;
  public final ReplayRecorder owner;

  public ReplayTypeSetter(Object target, io.sentry.SentryReplayEvent.ReplayType type, ReplayRecorder owner) {
    super(0);
    this.target = target;
    this.type = type;
    this.owner = owner;
  }

  @Override
  public final Object invoke() {
    io.sentry.android.replay.ReplayCache cache = owner.replayCache;
    // If the owner has no cache, invoking does nothing.
    if (cache != null) {
      // String.valueOf turns a null type into the text "null".
      cache.persistSegmentValues$sentry_android_replay_release("replay.type", String.valueOf(this.type));
    }
    return Unit.INSTANCE;
  }
}
