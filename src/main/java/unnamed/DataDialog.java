/*
 * Adds nothing to AnalyticsLogger2 except a constructor that rejects a null context.
 */
package unnamed;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

public final class DataDialog extends AnalyticsLogger2 {
    public DataDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
