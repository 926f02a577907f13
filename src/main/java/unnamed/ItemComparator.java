package unnamed;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders events by timestamp. The casts fail for anything that is not an RRWebEvent.
 */
public final class ItemComparator<T> implements Comparator {
  @Override
  public final int compare(Object oA, Object oB) {
    io.sentry.rrweb.RRWebEvent a = (io.sentry.rrweb.RRWebEvent) oA;
    io.sentry.rrweb.RRWebEvent b = (io.sentry.rrweb.RRWebEvent) oB;
    return ComparisonsKt.compareValues(a.getTimestamp(), b.getTimestamp());
  }
}
