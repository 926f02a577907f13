/*
 * Callbacks for a view becoming ready, and for start and stop.
 */
package unnamed;

import android.view.View;

public interface ViewLifecycleCallbacks {
    void onViewReady(View view);

    void onStarted();

    void onStopped();
}
