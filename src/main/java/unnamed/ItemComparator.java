package unnamed;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders events by timestamp. The casts fail for anything that is not a BaseCustomEvent.
 */
public final class ItemComparator<T> implements Comparator {
  @Override
  public final int compare(Object oA, Object oB) {
    BaseCustomEvent a = (BaseCustomEvent) oA;
    BaseCustomEvent b = (BaseCustomEvent) oB;
    return ComparisonsKt.compareValues(a.timestamp, b.timestamp);
  }
}
