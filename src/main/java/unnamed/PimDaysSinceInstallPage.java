/*
 * Property row that shows the days-in-use count as text under a fixed title.
 */
package unnamed;

import android.widget.TextView;

import com.telmetia.tigershark.R;

public final class PimDaysSinceInstallPage extends ColoredTextController {
    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_LOCKPROP_DIAG_TEXT10;
    }

    @Override
    public final void onBindValue() {
        ((TextView) this.valueView).setId(R.id.id_pim_days_since_install);
        // A null value shows a dash; otherwise the value's toString, so 42 shows as "42".
        if (getParsedValue("PROP_PIM_PIB_DAYS_IN_USE").getValue() != null) {
            ((TextView) this.valueView).setText(getParsedValue("PROP_PIM_PIB_DAYS_IN_USE").getValue().toString());
        } else {
            ((TextView) this.valueView).setText("-");
        }
    }
}
