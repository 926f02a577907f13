/*
 * Turns a payload of Parcels into MediaBrowser items and sends them through a MediaBrowserService
 * result: a list yields a list of items, a single Parcel yields one item, and anything else,
 * including null, sends null.
 */
package unnamed;

import android.media.browse.MediaBrowser;
import android.os.Parcel;
import android.service.media.MediaBrowserService;

import java.util.ArrayList;
import java.util.List;

public final class MediaResultSender<T> {
    public final MediaBrowserService.Result result;

    public MediaResultSender(MediaBrowserService.Result result) {
        this.result = result;
    }

    public final void deliver(T payload) {
        boolean isList = payload instanceof List;
        if (!isList) {
            if (!(payload instanceof Parcel)) {
                result.sendResult(null);
                return;
            }
            Parcel payload2 = (Parcel) payload;
            // Rewinds the read position before unmarshalling, since after writing a Parcel is
            // positioned at its end.
            payload2.setDataPosition(0);
            MediaBrowser.MediaItem item = MediaBrowser.MediaItem.CREATOR.createFromParcel(payload2);
            result.sendResult(item);
            // Each Parcel is recycled once read, so the caller must not use it afterwards.
            payload2.recycle();
            return;
        }
        List<Parcel> payload3 = (List<Parcel>) payload;
        List<MediaBrowser.MediaItem> list2 = null;
        if (payload3 != null) {
            list2 = new ArrayList<>();
            for (Parcel parcel : payload3) {
                parcel.setDataPosition(0);
                list2.add(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
                parcel.recycle();
            }
        }
        result.sendResult(list2);
    }
}
