/*
 * Radio settings page for the relatch mode stored in PROP_WAPM_RELATCH_AFTER; it offers three
 * RelockMode ordinals, with labels in the same order.
 */
package unnamed;

import android.widget.RadioGroup;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;

public final class RelatchAfterFragment extends BaseRadioSettingsFragment {
    @Override
    public int[] getOptionValues() {
        return new int[] {
                BoundedValue.RelockMode.TIMER_ONLY.ordinal(),
                BoundedValue.RelockMode.DOOR_OPEN_OR_TIMER.ordinal(),
                BoundedValue.RelockMode.DOOR_CLOSE_OR_TIMER.ordinal()
        };
    }

    @Override
    public void onBindValue() {
        ((RadioGroup) valueView).setId(R.id.id_relatch_after_radio_group);
        super.onBindValue();
    }

    @Override
    public boolean isSelectionEnabled() {
        return false;
    }

    @Override
    public String getPropertyName() {
        return "PROP_WAPM_RELATCH_AFTER";
    }

    @Override
    public int[] getLabelResIds() {
        // Label order must match getOptionValues: timer only, door open or timer, door close or
        // timer.
        return new int[] {
                R.string.IDS_STRING_TIMERONLY,
                R.string.IDS_STRING_DOOROPEN_TIMER,
                R.string.IDS_STRING_DOORCLOSE_TIMER
        };
    }
}
