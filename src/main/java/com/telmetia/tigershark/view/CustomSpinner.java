/*
 * Spinner that still notifies its item-selected listener when the position being selected is the
 * one already selected, which the base setSelection does not do for an unchanged position.
 */
package com.telmetia.tigershark.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class CustomSpinner extends AppCompatSpinner {
    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void setSelection(int position, boolean animate) {
        // The comparison has to run before super.setSelection, because after that call the
        // selected position always equals the requested one.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        if (sameSelected) {
            //Trigger the listener immediately as setSelection will not do.
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }

    @Override
    public void setSelection(int position) {
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        if (sameSelected) {
            //Trigger the listener immediately as setSelection will not do.
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }

    /**
     * Selects without the forced callback, so choosing the current position again stays silent.
     */
    public void setItemSelection(int position) {
        super.setSelection(position);
    }

}
