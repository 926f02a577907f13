package unnamed;

public final class ActionRunnable implements Runnable {
    public final Action2 action;

    public ActionRunnable(ReplayTypeSetter action) {
        // The argument is stored as an Action2, so ReplayTypeSetter must be assignable to it.
        this.action = action;
    }

    @Override
    public final void run() {
        this.action.invoke();
    }
}
