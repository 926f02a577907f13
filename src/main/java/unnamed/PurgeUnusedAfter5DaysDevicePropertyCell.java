/*
 * A switch row for PROP_WAPM_CM_NOPURGE whose sense is flipped in both directions.
 */
package unnamed;

import android.widget.CompoundButton;

import com.telmetia.tigershark.R;

/**
 * Switches PROP_WAPM_CM_NOPURGE (shown inverted: on means the flag is off).
 */
public final class PurgeUnusedAfter5DaysDevicePropertyCell extends SwitchPropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_PURGE_UNUSED_AFTER5_DAYS;
    }

    @Override
    public String getKey() {
        return "PROP_WAPM_CM_NOPURGE";
    }

    @Override
    public Boolean readValue() {
        // Negated, so a stored false shows as checked.
        return !super.readValue();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Checking the switch hands false to the base handler; this negation must stay paired with
        // the one in readValue.
        super.onCheckedChanged(compoundButton, !checked);
    }
}
