/*
 * Switch cell for the stored property PROP_IPB_BLINKING that inverts the stored boolean in both
 * directions. readValue returns the negation of the stored value, and onCheckedChanged passes the
 * negated state up, so a switch turned on stores false. isNegated returns false because this class
 * already does the inversion itself.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.telmetia.tigershark.R;

public final class InteriorButtonBlinkingPreference extends SwitchPropertyCell {

    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_IPB_BLINKING;
    }

    @Override
    public final String getKey() {
        return "PROP_IPB_BLINKING";
    }

    @Override
    public final void onBindValue() {
        // valueView must be a Switch. Its id is set before the superclass binds the value.
        Switch check = (Switch) valueView;
        check.setId(R.id.id_disable_interior_button_led);

        super.onBindValue();
    }

    @Override
    public final boolean isNegated() {
        return false;
    }

    @Override
    public final Boolean readValue() {
        Boolean b = super.readValue();
        return !b;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean newState) {
        boolean negate = !(newState);
        super.onCheckedChanged(compoundButton, negate);
    }
}
