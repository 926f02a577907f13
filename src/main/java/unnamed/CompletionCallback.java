package unnamed;

public interface CompletionCallback {

    /**
     * Receives the Unit action to run on completion.
     */
    void onComplete(final Action2<Unit> onComplete);
}
