/*
 * Thin subclass that hands the context to AnalyticsLogger2, then throws if it is null.
 */
package unnamed;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

public final class BaseContextView extends AnalyticsLogger2 {
    public BaseContextView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
