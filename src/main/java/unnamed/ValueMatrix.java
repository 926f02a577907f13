/*
 * Read access to values by a single index, plus a presence check by row and column.
 */
package unnamed;

public interface ValueMatrix {
  double valueAt(int i);

  boolean hasValue(int row, int col);
}
