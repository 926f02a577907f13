/*
 * invoke persists the replay id under the "replay.id" segment key when the replay cache exists,
 * and returns ly1.a either way.
 */
package unnamed;

public final class ReplayIdAction extends zm0 implements i80 {
    public final Object key;
    public final rc replay;
    public final Object replayId;

    public ReplayIdAction(Object key, Object replayId, rc replay) {
        super(0);
        this.key = key;
        this.replayId = replayId;
        this.replay = replay;
    }

    @Override
    public final Object invoke() {
        io.sentry.android.replay.ReplayCache capturer = this.replay.i;
        if (capturer != null) {
            // String.valueOf turns a null replayId into the text "null".
            capturer.persistSegmentValues$sentry_android_replay_release("replay.id", String.valueOf(this.replayId));
        }
        return ly1.a;
    }
}
