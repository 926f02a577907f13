/*
 * Scope callback with two actions chosen by id: id 0 copies the scope's replay id into an
 * AtomicReference, and any other id sets the scope's replay id from a SessionReplayRecorder.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchingObserver implements io.sentry.ScopeCallback {
    public final int id;
    public final Object target;

    public SwitchingObserver(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void run(io.sentry.IScope scope) {
        int id = this.id;
        Object target = this.target;
        switch (id) {
            case 0:
                ((AtomicReference) target).set(scope.getReplayId());
                return;
            default:
                // The target must be a SessionReplayRecorder; the not-null checks cover both the
                // recorder and the scope.
                ReplayRecorder recorder = (SessionReplayRecorder) target;
                int flag = SessionReplayRecorder.FLAG;
                Intrinsics.checkNotNullParameter(recorder, "this$0");
                Intrinsics.checkNotNullParameter(scope, "it");
                scope.setReplayId(recorder.getReplayId());
                return;
        }
    }
}
