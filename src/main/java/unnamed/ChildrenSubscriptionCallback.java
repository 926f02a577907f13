/*
 * Bridges media browser subscription results to a DataListener: a loaded child list goes to
 * onDataChanged, and a subscription error calls onReset; the parent id is ignored in both cases.
 */
package unnamed;

import android.media.browse.MediaBrowser;

import java.util.List;

public class ChildrenSubscriptionCallback<T extends DataListener>
extends MediaBrowser.SubscriptionCallback {
    public final T callback;

    public ChildrenSubscriptionCallback(T callback) {
        this.callback = callback;
    }

    @Override
    public final void onChildrenLoaded(String parentId, List<MediaBrowser.MediaItem> list) {
        this.callback.onDataChanged(list);
    }

    @Override
    public final void onError(String parentId) {
        this.callback.onReset();
    }
}
