/*
 * Forwards each observed LiveData change to the stored StateObserver by passing the new value to
 * its invoke method.
 */
package unnamed;

import androidx.lifecycle.Observer;

public final class ActionConsumerAdapter
implements Observer {
    public final ResultFunction action;

    public ActionConsumerAdapter(StateObserver stateObserver) {
        this.action = stateObserver;
    }

    @Override
    public final void onChanged(Object object) {
        ResultFunction resultFunction = this.action;
        resultFunction.invoke(object);
    }
}
