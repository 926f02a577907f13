package unnamed;

import androidx.core.app.FrameMetricsAggregator;

/**
 * Owns the frame-metrics aggregator whose listeners DeferredAction detaches.
 */
public final class FrameMetricsHolder {
    public final FrameMetricsAggregator aggregator = new FrameMetricsAggregator();
}
