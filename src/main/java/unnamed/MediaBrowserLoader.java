/*
 * Hands each item-load request to the listener, wrapping the platform Result in a
 * MediaResultSender so the listener can answer through it.
 */
package unnamed;

import android.media.browse.MediaBrowser;
import android.service.media.MediaBrowserService;

import androidx.media.MediaBrowserServiceCompat;

public class MediaBrowserLoader extends BaseMediaBrowserLoader {
    public MediaBrowserLoader(MediaBrowserServiceCompat mediaBrowserServiceCompat, DeviceResultListener deviceResultListener) {
        super(mediaBrowserServiceCompat, deviceResultListener);
    }

    /**
     * The listener is cast to DeviceResultListener, the type this constructor accepts.
     */
    @Override
    public final void onLoadItem(String str, MediaBrowserService.Result<MediaBrowser.MediaItem> result) {
        ((DeviceResultListener) this.listener).dispatch(new MediaResultSender<>(result));
    }
}
