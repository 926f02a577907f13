/*
 * Builds an image thumbnail of the given size from a file using the platform ThumbnailUtils,
 * letting any failure, including its checked exception, propagate unwrapped.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.util.Size;

import java.io.File;

public final class ThumbnailLoader {
    public static Bitmap createThumbnail(File imageFile, Size thumbSize) {
        try {
            return ThumbnailUtils.createImageThumbnail(imageFile, thumbSize, null);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * The cast to the inferred type T lets a checked throwable leave without a throws clause; the
     * return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
