package unnamed;

/**
 * Reads the configuration from the system properties with the "sentry." prefix.
 */
public final class SentryPropertiesSource extends SystemPropertyConfig {
    /**
     * Uses the process-wide JVM system properties; no other source is consulted.
     */
    public SentryPropertiesSource() {
        super("sentry.", System.getProperties());
    }
}
