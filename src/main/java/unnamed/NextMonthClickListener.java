/*
 * Click handler for a Material date picker that derives a month offset from the list's visible
 * items and moves the picker by that many months.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Calendar;

public final class NextMonthClickListener implements View.OnClickListener {
    public final com.google.android.material.datepicker.MaterialCalendar picker;
    public final com.google.android.material.datepicker.g pickerState;

    public NextMonthClickListener(com.google.android.material.datepicker.MaterialCalendar picker, com.google.android.material.datepicker.g pickerState) {
        this.picker = picker;
        this.pickerState = pickerState;
    }

    @Override
    public final void onClick(View view) {
        // Last visible position minus one; with nothing visible the position is -1, giving -2, so
        // there is no move, and the same holds when only position 0 is visible.
        int nextMonthIndex = ((LinearLayoutManager) picker.l.getLayoutManager()).findLastVisibleItemPosition() - 1;
        if (nextMonthIndex >= 0) {
            Calendar cal = CalendarUtils.copyCalendar(pickerState.b.d.d);
            // The copy keeps the picker state's own calendar unchanged when field 2 is advanced.
            cal.add(2, nextMonthIndex);
            picker.o(new CalendarMonth(cal));
        }
    }
}
