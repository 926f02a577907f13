package unnamed;

/**
 * One callback per lifecycle event, each given the owner that emitted it.
 */
public interface LifecycleCallbacks extends LifecycleObserverMarker {
    void onCreate(ActivityLifecycleOwner owner);

    void onStart(ActivityLifecycleOwner owner);

    void onResume(ActivityLifecycleOwner owner);

    void onPause(ActivityLifecycleOwner owner);

    void onStop(ActivityLifecycleOwner owner);

    void onDestroy(ActivityLifecycleOwner owner);
}
