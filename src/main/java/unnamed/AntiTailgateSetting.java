/*
 * Switch setting bound to the PROP_ANTI_TAILGATE property and titled by its own string resource.
 */
package unnamed;

import android.widget.Switch;

import com.telmetia.tigershark.R;

public final class AntiTailgateSetting extends SwitchPropertyCell {
    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_ANTI_TAILGATE;
    }

    @Override
    public final String getKey() {
        return "PROP_ANTI_TAILGATE";
    }

    @Override
    public final void onBindValue() {
        // After the base binding, the switch is enabled only when PROP_DPS_INSTALLED parses to
        // true, with false passed to getValue as the fallback.
        super.onBindValue();
        ((Switch) this.valueView).setEnabled(getParsedValue("PROP_DPS_INSTALLED").getValue(Boolean.FALSE).booleanValue());
    }
}
