package unnamed;

public final class ActionConsumerAdapter
implements ResultCallback2 {
    public final ResultFunction action;

    public ActionConsumerAdapter(StateObserver stateObserver) {
        this.action = stateObserver;
    }

    @Override
    public final void onResult(Object object) {
        // Each result goes unchanged to the observer given at construction.
        ResultFunction resultFunction = this.action;
        resultFunction.invoke(object);
    }
}
