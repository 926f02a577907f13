/*
 * Internal performance-collector extension that can attach a listener from a config holder and
 * flush.
 */
package unnamed;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public
interface ConsumerSink extends io.sentry.IPerformanceCollector
{
	void attachListener(ConfigHolder configHolder);

	void flush();
}
