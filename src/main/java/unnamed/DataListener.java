/*
 * Callback contract for a reset signal and for a changed list of raw dates.
 */
package unnamed;

import java.util.List;

public interface DataListener {
  void onReset();

  void onDataChanged(List rawDates);
}
