package unnamed;

/**
 * Told when an animation ends.
 */
public interface AnimationCallback {
    void onEnd();
}
