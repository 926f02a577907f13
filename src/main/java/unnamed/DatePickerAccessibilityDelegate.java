/*
 * An accessibility delegate for a MaterialCalendar that lets the framework delegate fill the node
 * info, then adds a hint naming the selection mode the toggle will switch to.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.R;
import com.google.android.material.datepicker.MaterialCalendar;

public final class DatePickerAccessibilityDelegate
extends AccessibilityDelegateBase {
    public final MaterialCalendar datePicker;

    public DatePickerAccessibilityDelegate(MaterialCalendar datePicker) {
        this.datePicker = datePicker;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper nodeInfoWrapper) {
        AccessibilityNodeInfo info = nodeInfoWrapper.info;
        this.frameworkDelegate.onInitializeAccessibilityNodeInfo(view, info);
        MaterialCalendar calendar = this.datePicker;
        // Visibility 0 is View.VISIBLE: while calendar.n is visible the hint offers year
        // selection, otherwise day selection.
        info.setHintText(calendar.n.getVisibility() == 0 ? calendar.getString(R.string.mtrl_picker_toggle_to_year_selection)
                : calendar.getString(R.string.mtrl_picker_toggle_to_day_selection));
    }
}
