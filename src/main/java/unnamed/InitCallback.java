package unnamed;

import io.sentry.Sentry;
import io.sentry.android.core.SentryAndroidOptions;

/**
 * The app's crash-report settings. Reports go out only when a DSN is configured (the manifest's
 * io.sentry.dsn meta-data); without one Sentry stays switched off.
 */
public final class InitCallback implements Sentry.OptionsConfiguration<SentryAndroidOptions> {
    @Override
    public void configure(SentryAndroidOptions options) {
        if (options.getDsn() == null) {
            options.setDsn("");
        }
    }
}
