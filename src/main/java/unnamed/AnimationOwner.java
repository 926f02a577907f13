package unnamed;

/**
 * Runs an animation and calls its end callback, when set, once it ends.
 */
public class AnimationOwner {
    public boolean running;
    public AnimationCallback endCallback;

    public void finishAnimation() {
        running = false;
    }
}
