/*
 * Zero-argument function that returns Boolean true when any codec on the device has a name
 * beginning with c2.exynos, compared case-sensitively, and false otherwise.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function0;

public final class ExynosCodecCheck extends Lambda implements Function0 {
    public static final ExynosCodecCheck INSTANCE = new ExynosCodecCheck();

    public ExynosCodecCheck() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Argument 0 is MediaCodecList.REGULAR_CODECS, so the regular codec list is examined
        // rather than the full one.
        var codecInfos = new MediaCodecList(0).getCodecInfos();
        Intrinsics.checkNotNullExpressionValue(codecInfos,
                "MediaCodecList(MediaCode\u2026)\n            .codecInfos");
        var hasExynosAudioCodec = false;
        for (var it : codecInfos) {
            var name = it.getName();
            Intrinsics.checkNotNullExpressionValue(name, "it.name");
            if (StringsKt.startsWith(name, "c2.exynos", false)) {
                hasExynosAudioCodec = true;
                // The scan stops at the first match, since one match is enough for a true result.
                break;
            }

        }
        return hasExynosAudioCodec;
    }
}
