/*
 * Switches the date picker between its two input modes when the header toggle is clicked.
 */
package unnamed;

import android.view.View;

import com.google.android.material.datepicker.MaterialDatePicker;

public final class DatePickerToggleListener implements View.OnClickListener {
    public final MaterialDatePicker picker;

    public DatePickerToggleListener(MaterialDatePicker picker_) {
        this.picker = picker_;
    }

    @Override
    public final void onClick(View v) {
        // The confirm button is set from whether the current selection is complete; after that
        // come the toggle, its description and the picker fragment.
        picker.confirmButton.setEnabled(picker.getDateSelector().isSelectionComplete());
        picker.headerToggleButton.toggle();
        picker.updateToggleContentDescription(picker.headerToggleButton);
        picker.startPickerFragment();
    }

}
