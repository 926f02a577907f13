/*
 * Holds a ValueProvider that supplies a map from MetricKey to AtomicLong counters, built by
 * CountersFactory.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class MetricCounters {
  public final ValueProvider<Map<MetricKey, AtomicLong>> countersByKey = new ValueProvider<>(new CountersFactory());
}
