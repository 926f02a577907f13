package unnamed;

import java.util.Comparator;

/**
 * Orders events by sortKey. The casts fail for anything that is not a BaseCustomEvent.
 */
public final class ItemComparator<T> implements Comparator {
  @Override
  public final int compare(Object oA, Object oB) {
    BaseCustomEvent a = (BaseCustomEvent) oA;
    BaseCustomEvent b = (BaseCustomEvent) oB;
    return ComparisonUtils.compareValues(a.sortKey, b.sortKey);
  }
}
