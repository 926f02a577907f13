/*
 * Loading the class creates one AutoClosableReentrantLock, and building an instance only checks
 * that the options are non-null, failing with the given message if they are not.
 */
package unnamed;

import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.ndk.NativeModuleListLoader;

public final class SentryAndroidInitializer implements InternalMarker {

    static {
        new io.sentry.util.AutoClosableReentrantLock();
    }

    public SentryAndroidInitializer(SentryAndroidOptions sentryAndroidOptions, NativeModuleListLoader nativeModuleListLoader) {
        io.sentry.util.Objects.requireNonNull(sentryAndroidOptions, "The SentryAndroidOptions is required.");
    }
}
