package unnamed;

import android.view.Choreographer;

/**
 * Keeps the main thread's Choreographer once DeferredUiAction has fetched it on that thread.
 */
public final class ChoreographerHolder {
    public Choreographer choreographer;
}
