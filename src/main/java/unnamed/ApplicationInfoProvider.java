/*
 * Returns the app's own ApplicationInfo, looked up with flag 128 (PackageManager.GET_META_DATA),
 * or null if the lookup throws. Separately, it resets a scope's replay id to the empty id.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import kotlin.jvm.internal.Intrinsics;

public final class ApplicationInfoProvider implements LazyValue.Factory, EventSink
{
   @Override
   public final Object create(Context context)
   {
      ApplicationInfo applicationInfo = null;
      try
      {
         // Any Throwable, including a missing-package error, is swallowed, so callers get null
         // instead of an exception.
         applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
      }
      catch ( Throwable unused )
      {
      }
      return applicationInfo;
   }

   @Override
   public final void captureEvent(io.sentry.IScope event)
   {
      int v = Constants.value;
      Intrinsics.checkNotNullParameter( event, "it" );
      event.setReplayId( io.sentry.protocol.SentryId.EMPTY_ID );
   }
}
