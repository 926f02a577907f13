/*
 * Switch cell for the reader's magnetic card low-power wakeup property, guarded by the card track
 * settings. A user change goes through directly only when the track 1 and track 3 configs are both
 * off. Otherwise the change is routed to a confirmation dialog on the reader properties screen. On
 * bind, the switch is forced on and disabled while the track 2 config is on; otherwise a feature
 * flag that defaults to on decides whether it is enabled.
 */
package unnamed;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.activity.MainActivity;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;

import java.io.Serializable;

/**
 * Switch whether mag card low power wakeup feature is enabled or disabled.
 */

public final class MagCardLowPowerWakeupSwitch extends SwitchPropertyCell {

    @Override
    public final boolean isNegated() {
        return false;
    }

    @Override
    public final String getKey() {
        return "PROP_RDR_MAG_CARD_LOW_PWR_WAKEUP";
    }

    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_MAG_CARD_LOW_PWR_WAKEUP;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BoundedValue prop1 = getParsedValue("PROP_RDR_MAG_TRACK1_CONFIG");

        // With track 1 or 3 on, super is not called, so this method leaves the property unchanged
        // and the dialog flow decides it.
        if (prop1.getValue(Boolean.FALSE) || getParsedValue("PROP_RDR_MAG_TRACK3_CONFIG").getValue(Boolean.FALSE)) {
            // show confirmation dialog, track 1 or 3 is enabled
            Context context = ((Switch) valueView).getContext();

            // When the context is not a FragmentActivity, nothing happens in this method.
            if (context instanceof FragmentActivity) {
                MainActivity activity = (MainActivity) context;
                Fragment fragment = activity.getCurrentPagerFragment();

                if (fragment instanceof ReaderPropertiesFragment) {
                    // The dialog gets the message for the new state, with 58 and true when
                    // enabling or 59 and false when disabling.
                    if (isChecked) {
                        ((ReaderPropertiesFragment) fragment).showWakeupDialog(R.string.IDS_STRING_MAG_CARD_LOW_PWR_WAKEUP_ENABLING_MSG,
                                58, true, activity);
                    } else {
                        ((ReaderPropertiesFragment) fragment).showWakeupDialog(R.string.IDS_STRING_MAG_CARD_LOW_PWR_WAKEUP_DISABLING_MSG,
                                59, false, activity);
                    }
                } else {
                    Logger2.log("Can't show dialog, context or fragment is not valid");
                }
            }
        } else {
            // track 1 and 3 are disabled, allow the change
            super.onCheckedChanged(buttonView, isChecked);
        }
    }

    @Override
    public final void onBindValue() {
        super.onBindValue();

        // check if feature is enabled, enabled by default
        boolean magWakeupFeatureEnabled = AbstractValueField.isFeatureEnabled(
                "PROP_RDR_MAG_CARD_LOW_PWR_WAKEUP_ENABLED", true);

        BoundedValue prop2 = getParsedValue("PROP_RDR_MAG_TRACK2_CONFIG");

        if (prop2.getValue(Boolean.FALSE)) {
            // force toggle and disable it, track 2 is enabled
            ((Switch) valueView).setChecked(true);
            magWakeupFeatureEnabled = false;
        }

        ((Switch) valueView).setEnabled(magWakeupFeatureEnabled);
        ((Switch) valueView).setId(R.id.id_reader_mag_track_low_power_wakeup);
    }

    /**
     * Serializable holder for one final int.
     */
    public static final class IntHolder implements Serializable {
        public final int i;

        public IntHolder(int i) {
            super();
            this.i = i;
        }
    }
}
