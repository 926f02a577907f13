package unnamed;

/**
 * Told when an animation ends.
 */
public interface AnimationEndCallback {
    void onEnd();
}
