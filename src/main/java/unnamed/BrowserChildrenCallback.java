package unnamed;

import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.List;

/**
 * Passes loaded children or a load error on to callback. options go through MediaSessionCompat.ensureClassLoader
 * in both cases, and parentId is not passed on.
 */
public final class BrowserChildrenCallback<T extends BrowserChildrenView>
        extends ChildrenSubscriptionCallback<T> {

    public BrowserChildrenCallback(T callback) {
        super(callback);
    }

    @Override
    public final void onChildrenLoaded(String parentId, List<MediaBrowser.MediaItem> children, Bundle options) {
        MediaSessionCompat.ensureClassLoader(options);
        callback.setChildren(children);
    }

    @Override
    public final void onError(String parentId, Bundle options) {
        MediaSessionCompat.ensureClassLoader(options);
        callback.onLoadError();
    }
}
