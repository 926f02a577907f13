/*
 * Directory filter used for its side effect. While a directory is listed, each .jpg file whose
 * base name parses as a long becomes a replay frame, with that number as its timestamp. The frame
 * is appended to the cache's frame list. accept always returns false, so the listing itself comes
 * back empty.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CachedFrameFilter implements FilenameFilter {
    public final io.sentry.android.replay.ReplayCache cache;

    public CachedFrameFilter(io.sentry.android.replay.ReplayCache replayCache) {
        this.cache = replayCache;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File dir, String name) {
        io.sentry.android.replay.ReplayCache replayCache = this.cache;
        Intrinsics.checkNotNullParameter(replayCache, "$cache");
        Intrinsics.checkNotNullExpressionValue(name, "name");
        // The suffix match is case-sensitive because the flag passed is false; files without the
        // suffix are skipped.
        if (StringsKt.endsWith(name, ".jpg", false)) {
            File file = new File(dir, name);
            String name2 = file.getName();
            Intrinsics.checkNotNullExpressionValue(name2, "name");
            // Example: 12345.jpg gives the base name 12345 and a frame with timestamp 12345, while
            // frame.jpg fails toLongOrNull and is ignored.
            int dotIndex = name2.lastIndexOf(".");
            if (dotIndex != -1) {
                name2 = name2.substring(0, dotIndex);
                Intrinsics.checkNotNullExpressionValue(name2, "this as java.lang.String…ing(startIndex, endIndex)");
            }
            Long timestamp = StringsKt.toLongOrNull(name2);
            if (timestamp != null) {
                long timestampValue = timestamp.longValue();
                io.sentry.android.replay.ReplayFrame frame = new io.sentry.android.replay.ReplayFrame(file, timestampValue, null);
                replayCache.getFrames$sentry_android_replay_release().add(frame);
            }
        }
        return false;
    }
}
