package unnamed;

public final class SdkInfoEnricher
        implements SentryProcessor
{
   public final String javaVersion;
   public final String javaVendor;

   public SdkInfoEnricher()
   {
      String v = System.getProperty( "java.version" );
      String v2 = System.getProperty( "java.vendor" );
      this.javaVersion = v;
      this.javaVendor = v2;
   }

   /**
    * Fills the app name and version from the JVM vendor and version only when both are unset, so
    * any value already present is kept. A missing app info is created first so it can be filled.
    */
   public final void applyRuntimeInfo( io.sentry.SentryBaseEvent event )
   {
      AppInfo current = event.getContexts().getAppInfo();
      io.sentry.protocol.Contexts scope = event.getContexts();
      if ( current == null )
      {
         scope.setAppInfo( new AppInfo() );
      }

      AppInfo info = scope.getAppInfo();
      if ( info != null && info.name == null && info.version == null )
      {
         info.name = this.javaVendor;
         info.version = this.javaVersion;
      }

   }

   @Override
   public final io.sentry.protocol.SentryTransaction processTransaction( io.sentry.protocol.SentryTransaction transaction, SentryScopeData scopeData )
   {
      io.sentry.SentryBaseEvent event = transaction;
      this.applyRuntimeInfo( event );
      return transaction;
   }

   @Override
   public final io.sentry.SentryEvent processSpan( io.sentry.SentryEvent transaction, SentryScopeData scopeData )
   {
      io.sentry.SentryBaseEvent event = transaction;
      this.applyRuntimeInfo( event );
      return transaction;
   }
}
