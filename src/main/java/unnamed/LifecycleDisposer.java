/*
 * Lifecycle observer that removes a given Observer from a LiveData when the lifecycle it watches
 * sends ON_DESTROY; it ignores every other event. For this to happen, the observer must itself be
 * added to that lifecycle.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public final class LifecycleDisposer implements LifecycleEventObserver {
    public final Observer observer;
    public final LiveData owner;

    public LifecycleDisposer(LiveData owner, Observer observer) {
        this.owner = owner;
        this.observer = observer;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event bVar) {
        LiveData lifecycleSubject = this.owner;
        // getClass() serves only as a null check on the LiveData.
        lifecycleSubject.getClass();
        if (bVar == Lifecycle.Event.ON_DESTROY) {
            lifecycleSubject.removeObserver(this.observer);
        }
    }
}
