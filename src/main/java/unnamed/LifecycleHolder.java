/*
 * Deprecated interface that only redeclares LifecycleOwner's getLifecycle.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

@Deprecated
public interface LifecycleHolder extends LifecycleOwner {
    androidx.lifecycle.Lifecycle getLifecycle();
}
