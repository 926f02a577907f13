/*
 * Records the user's answer to the analytics terms prompt. It builds a one-entry list that pairs
 * the terms label with "True" or "False", then passes that list under the terms title to either
 * the enabled or the disabled logging call inherited from AnalyticsLogger2, with the same flag
 * choosing both.
 */
package unnamed;

import android.content.Context;

import com.telmetia.tigershark.R;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsTermsDialog extends AnalyticsLogger2 {
    public AnalyticsTermsDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final void showAnalyticsTerms(boolean z) {
        String str;
        ArrayList arrayList = new ArrayList();
        // z2 always ends up equal to z, so the string is "True" exactly when the terms were
        // accepted.
        boolean z2 = true;
        if (!z) {
            z2 = false;
        }
        if (z2) {
            str = "True";
        } else {
            str = "False";
        }
        arrayList.add(new Pair(this.appContext.getString(R.string.analytics_terms_and_condition), str));
        // Both branches send the same title and list; only the logging method differs.
        if (z) {
            String string = this.appContext.getString(R.string.analytics_terms_and_condition_title);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026erms_and_condition_title)");
            logAnalyticsEnabled(string, arrayList);
            return;
        }
        String string2 = this.appContext.getString(R.string.analytics_terms_and_condition_title);
        Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.stri\u2026erms_and_condition_title)");
        logAnalyticsDisabled(string2, arrayList);
    }
}
