/*
 * Turns the outcome of a factory default reset into one analytics event carrying the device name,
 * the FDR level flags and an optional failure reason. Both outcomes use the same event name;
 * success or failure is chosen only by which log call on the parent logger is made.
 */
package unnamed;

import android.content.Context;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.nigel.commands.NigelFactoryDefaultResetRequest;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class FactoryResetAnalytics extends AnalyticsLogger2
{

        public FactoryResetAnalytics(final Context context) {
          super(context);
          Intrinsics.checkNotNullParameter(context, "context");
        }

        public final void sendFactoryResetEvent(final String lockModel, final NigelFactoryDefaultResetRequest.FDR_LEVEL fdrLevel, final String failureReason, final boolean didSucedd) {
          Intrinsics.checkNotNullParameter(lockModel, "lockModel");
          Intrinsics.checkNotNullParameter(fdrLevel, "fdrLevel");
          Intrinsics.checkNotNullParameter(failureReason, "failureReason");

          // Parameters keep their order: device name first, then the level flags, then the reason.
          final ArrayList<Pair> params = new ArrayList<Pair>();

          params.add(new Pair(this.appContext.getString(R.string.analytics_device_name), lockModel));

          // Level 1 and level 2 each add both flags, one True and one False; any other level adds
          // neither flag.
          if (fdrLevel.equals(NigelFactoryDefaultResetRequest.FDR_LEVEL.LEVEL_1)) {
            params.add(new Pair(this.appContext.getString(R.string.analytics_FDR_level1), "True"));
            params.add(new Pair(this.appContext.getString(R.string.analytics_FDR_level2), "False"));
          }
          if (fdrLevel.equals(NigelFactoryDefaultResetRequest.FDR_LEVEL.LEVEL_2)) {
            params.add(new Pair(this.appContext.getString(R.string.analytics_FDR_level1), "False"));
            params.add(new Pair(this.appContext.getString(R.string.analytics_FDR_level2), "True"));
          }

          // The placeholder reasons N/A and UNKNOWN are left out, and any other reason is sent
          // even when the reset succeeded.
          if (!failureReason.equals("N/A") && !failureReason.equals("UNKNOWN"))
            params.add(new Pair(this.appContext.getString(R.string.analytics_failure_reason), failureReason));

          if (didSucedd) {
            String successFDRName = this.appContext.getString(R.string.analytics_FDR_event_name);
            Intrinsics.checkNotNullExpressionValue(successFDRName, "context.getString(R.stri\u2026analytics_FDR_event_name)");
            this.logSuccess(successFDRName, params);
          } else {
            String failedFDRName = this.appContext.getString(R.string.analytics_FDR_event_name);
            Intrinsics.checkNotNullExpressionValue(failedFDRName, "context.getString(R.stri\u2026analytics_FDR_event_name)");
            this.logFailure(failedFDRName, params);
          }
        }

}
