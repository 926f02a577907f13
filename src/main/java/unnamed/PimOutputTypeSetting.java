/*
 * Spinner preference for PROP_PIM_OUTPUT_TYPE that offers three card input modes, stores each as
 * its CardInputMode ordinal and defaults to WIEGAND.
 */
package unnamed;

import android.widget.Spinner;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;

public final class PimOutputTypeSetting extends PreferenceBase {
    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_OUTPUT_TYPE;
    }

    @Override
    public final void onBindValue() {
        ((Spinner) this.valueView).setId(R.id.id_pim_output_type);
        super.onBindValue();
    }

    @Override
    public final Integer getDefaultValue() {
        return Integer.valueOf(BoundedValue.CardInputMode.WIEGAND.ordinal());
    }

    @Override
    public final int[] getOptionValues() {
        // Option values and label ids are parallel arrays: index 0 is WIEGAND with the Wiegand
        // label, 1 MAGNETIC, 2 AUTOMATIC. Because stored values are enum ordinals, reordering
        // CardInputMode changes the numbers saved for each choice.
        return new int[]{BoundedValue.CardInputMode.WIEGAND.ordinal(), BoundedValue.CardInputMode.MAGNETIC.ordinal(), BoundedValue.CardInputMode.AUTOMATIC.ordinal()};
    }

    @Override
    public final String getPropertyName() {
        return "PROP_PIM_OUTPUT_TYPE";
    }

    @Override
    public final int[] getLabelResIds() {
        return new int[]{R.string.IDS_STRING_KPD_INTERFACE_WIEGAND, R.string.IDS_STRING_KPD_INTERFACE_MAGNETIC, R.string.IDS_STRING_CT5000_KPD_OP_AUTOMATIC};
    }
}
