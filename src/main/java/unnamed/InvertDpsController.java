/*
 * Two-option setting for the PROP_INVERT_DPS property, where option values 1 and 0 pair by index
 * with the active-open and active-close labels. Its radio group is enabled only when
 * PROP_DPS_INSTALLED reads true.
 */
package unnamed;

import android.widget.RadioGroup;

import com.telmetia.tigershark.R;

public final class InvertDpsController extends BooleanIntPreference {
    @Override
    public final int[] getOptionValues() {
        return new int[]{1, 0};
    }

    @Override
    public final String getPropertyName() {
        return "PROP_INVERT_DPS";
    }

    public final boolean isMultiSelect() {
        return false;
    }

    @Override
    public final int[] getLabelResIds() {
        return new int[]{R.string.IDS_STRING_ACTIVE_OPEN, R.string.IDS_STRING_ACTIVE_CLOSE};
    }

    @Override
    public final void onBindValue() {
        // The parent binds first, so this enable state replaces the one bindView set before
        // calling onBindValue.
        super.onBindValue();
        final boolean dpsInstalled = getParsedValue("PROP_DPS_INSTALLED").getValue(Boolean.FALSE).booleanValue();
        ((RadioGroup) valueView).setEnabled(dpsInstalled);
    }
}
