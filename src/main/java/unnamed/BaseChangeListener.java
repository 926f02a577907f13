package unnamed;

/**
 * Told of a connection's progress and of its end.
 */
public interface BaseChangeListener {
    void onProgress(int progress);

    void onFinished();
}
