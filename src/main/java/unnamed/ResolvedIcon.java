/*
 * Resolves a drawable id for a device type, by an icon code within that type's map or by the type
 * alone, falling back to R.drawable.failure.
 */
package unnamed;

import com.telmetia.tigershark.R;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class ResolvedIcon {
    public final int iconResId;
    public final boolean usesMapping;

    public ResolvedIcon(String deviceType, int iconCode) {
        Map map = (Map) IconLookup.iconsByCode.get(deviceType);
        // An unknown device type throws here, unlike an unknown code, which only falls back to the
        // failure drawable.
        Intrinsics.checkNotNull(map);
        Integer num = (Integer) map.get(iconCode);
        this.iconResId = num != null ? num.intValue() : R.drawable.failure;
        this.usesMapping = true;
    }

    public ResolvedIcon(String deviceType) {
        Integer num = (Integer) IconLookup.iconsByType.get(deviceType);
        this.iconResId = num != null ? num.intValue() : R.drawable.failure;
        this.usesMapping = false;
    }
}
