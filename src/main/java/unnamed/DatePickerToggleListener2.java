/*
 * Click handler that toggles a MaterialCalendar between its YEAR and DAY selector modes. YEAR
 * becomes DAY and DAY becomes YEAR; any other selector value makes onClick return before
 * setSelector, so the calendar is left as it was.
 */
package unnamed;

import android.view.View;

import com.google.android.material.datepicker.MaterialCalendar;

// date picker toggle listener
public final class DatePickerToggleListener2 implements View.OnClickListener {

    public DatePickerToggleListener2(MaterialCalendar picker)
    {
        this.picker = picker;
    }

    @Override
    public final void onClick(View v) {
        MaterialCalendar.CalendarSelector nextSelector;
        // time to go the other direction
        if (this.picker.calendarSelector == MaterialCalendar.CalendarSelector.YEAR) {
            nextSelector = MaterialCalendar.CalendarSelector.DAY;
        } else if (picker.calendarSelector == MaterialCalendar.CalendarSelector.DAY) {
            nextSelector = MaterialCalendar.CalendarSelector.YEAR;
        }
        else return;
        picker.setSelector(nextSelector);
    }

    /**
     * Calendar whose calendarSelector is read on each click and then changed through setSelector;
     * it is set once, in the constructor.
     */
    public final MaterialCalendar picker;
}
