/*
 * Lifecycle-style callback with start, stop, pause and resume notifications.
 */
package unnamed;

public interface StateCallback<T> {
    void onStart();

    void onStop();

    void onPause();

    void onResume();
}
