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
    * Fills the runtime name and version from the JVM vendor and version only when both are unset, so
    * any value already present is kept. A missing runtime is created first so it can be filled.
    */
   public final void applyRuntimeInfo( io.sentry.SentryBaseEvent event )
   {
      io.sentry.protocol.SentryRuntime current = event.getContexts().getRuntime();
      io.sentry.protocol.Contexts scope = event.getContexts();
      if ( current == null )
      {
         scope.setRuntime( new io.sentry.protocol.SentryRuntime() );
      }

      io.sentry.protocol.SentryRuntime info = scope.getRuntime();
      if ( info != null && info.getName() == null && info.getVersion() == null )
      {
         info.setName( this.javaVendor );
         info.setVersion( this.javaVersion );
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
