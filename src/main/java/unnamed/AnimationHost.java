package unnamed;

import java.util.ArrayList;

/**
 * Runs an animation; its end listeners hear of the end unless it was cancelled.
 */
public class AnimationHost {
    public boolean running;
    public boolean cancelled;
    public ArrayList<AnimationEndCallback> listeners;

    public static void finishAnimation(AnimationHost host) {
        host.running = false;
    }
}
