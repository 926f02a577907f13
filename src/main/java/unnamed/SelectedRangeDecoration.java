/*
 * Draws highlight rectangles over a year grid for each selected range of a MaterialCalendar. Two
 * reusable Calendar objects turn each range's start and end millis into years. d draws only when
 * the recycler's adapter is a YearListAdapter and its layout manager is a GridLayoutManager.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.Iterator;

public final class SelectedRangeDecoration extends RecyclerView.l {

  public final com.google.android.material.datepicker.MaterialCalendar materialCalendar;

  /**
   * Reused for every range on every draw; only their YEAR field is read.
   */
  public final Calendar startCalendar = CalendarUtils.newCalendar(null);
  public final Calendar endCalendar = CalendarUtils.newCalendar(null);

  public SelectedRangeDecoration(com.google.android.material.datepicker.MaterialCalendar materialCalendar) {
    this.materialCalendar = materialCalendar;
  }

  @Override
  public final void d(Canvas canvas, RecyclerView recyclerView) {
    if (!(recyclerView.getAdapter() instanceof YearListAdapter)
        || !(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
      return;
    }

    YearListAdapter calendarAdapter = (YearListAdapter) recyclerView.getAdapter();
    GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();

    // Each element is treated as a Pair of Long millis, and a pair with either end null is
    // skipped.
    for (Iterator iterator = materialCalendar.f.d().iterator(); iterator.hasNext();) {
      Pair range = (Pair) iterator.next();
      if (range.first == null || range.second == null) {
        continue;
      }

      long startItem = (Long) range.first;
      long endItem = (Long) range.second;

      startCalendar.setTimeInMillis(startItem);
      endCalendar.setTimeInMillis(endItem);

      // Positions are year offsets from the adapter's start year; for a range ending 5 and 7 years
      // after it, with F equal to 3, the loop below runs for 1 and 2.
      int startPosition = startCalendar.get(Calendar.YEAR)
          - calendarAdapter.calendar.bounds.start.year;
      int endPosition = endCalendar.get(Calendar.YEAR)
          - calendarAdapter.calendar.bounds.start.year;
      View firstView = layoutManager.q(startPosition);
      View lastView = layoutManager.q(endPosition);

      int firstPosition = startPosition / layoutManager.F;
      int lastPosition = endPosition / layoutManager.F;

      for (int position = firstPosition; position <= lastPosition; position++) {
        View firstGridView = layoutManager.q(layoutManager.F * position);
        if (firstGridView != null) {
          // Each band is as tall as the view q returns for F times the loop index, inset by the
          // top and bottom of materialCalendar.j.d.a; if that view is null, the band is skipped.
          int top = firstGridView.getTop() + materialCalendar.j.d.a.top;
          int bottom = firstGridView.getBottom() - materialCalendar.j.d.a.bottom;
          // The first band starts at the centre of the start view, the last band ends at the
          // centre of the end view, and any band in between spans the full width.
          int left = position == firstPosition // Check to see if first GridView
              ? (firstView.getLeft() + (firstView.getWidth() / 2) ) : 0;
          int right = position == lastPosition // Check to see if last GridView
              ? lastView.getLeft() + (lastView.getWidth() / 2)
              : recyclerView.getWidth();
          canvas.drawRect(left, top, right, bottom, materialCalendar.j.h);
        }
      }
    }
  }
}
