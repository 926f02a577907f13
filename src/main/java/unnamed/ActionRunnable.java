package unnamed;

import kotlin.jvm.functions.Function0;

public final class ActionRunnable implements Runnable {
    public final Function0 action;

    public ActionRunnable(ReplayTypeSetter action) {
        // The argument is stored as an Function0, so ReplayTypeSetter must be assignable to it.
        this.action = action;
    }

    @Override
    public final void run() {
        this.action.invoke();
    }
}
