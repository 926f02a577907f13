/*
 * Callback element kept in a coroutine context that receives a selected item and describes items.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface PickerCallback<S> extends CoroutineContext.Element {
    void onSelected(Object item);

    String describeItem(CoroutineContext value);
}
