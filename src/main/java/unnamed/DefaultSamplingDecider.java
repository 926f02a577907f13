/*
 * A singleton whose create ignores both arguments and always returns the shared NoOpSession
 * instance.
 */
package unnamed;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class DefaultSamplingDecider implements TracesSamplerProvider {

  public static final DefaultSamplingDecider INSTANCE = new DefaultSamplingDecider();


  @Override
  public final Transport create(io.sentry.SentryOptions context, io.sentry.RequestDetails custom) {
    return NoOpSession.instance;
  }
}
