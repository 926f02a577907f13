/*
 * Two-option preference for the prox reader configuration, stored under PROP_RDR_GE_PROX_CONFIG as
 * the ordinal of GE4001 or GE4002, with GE4002 as the default. The label and value arrays pair up
 * by position. When bound, the radio group is enabled only if both feature flags allow it and the
 * legacy property reads true.
 */
package unnamed;

import android.widget.RadioGroup;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;

/**
 * Implement preference for the prox reader configuration.
 */
public final class ProxConfigPreference extends BooleanIntPreference {

    @Override
    public int[] getLabelResIds() {
        return new int[]{ R.string.IDS_STRING_PROX_CONFIG_GE4001, R.string.IDS_STRING_PROX_CONFIG_GE4002 };
    }

    @Override
    public int[] getOptionValues() {
        // Stored values are enum ordinals, so reordering ProxConfig changes what is saved, and
        // this order must match getLabelResIds.
        return new int[]{ BoundedValue.ProxConfig.RDR_PROX_CONFIG_GE4001.ordinal(),
                BoundedValue.ProxConfig.RDR_PROX_CONFIG_GE4002.ordinal() };
    }

    public boolean isSupported() {
        return false;
    }

    public boolean isLegacyConfig() {
        // The property is read with false as its fallback, which leaves the control disabled.
        return getParsedValue("PROP_RDR_PROX_CONFIG_GECACY").getValue(false);
    }

    @Override
    public void onBindValue() {
        super.onBindValue();

        // The non-short-circuit & runs both flag checks, and true is passed as the default for
        // each.
        boolean enabled = AbstractValueField.isFeatureEnabled("PROX_CONFIG_ENABLED", true)
                & AbstractValueField.isFeatureEnabled("PROX_CONFIG_WRITEABLE", true);
        ((RadioGroup)valueView).setEnabled(enabled && isLegacyConfig());
    }

    @Override
    public String getPropertyName() {
        return "PROP_RDR_GE_PROX_CONFIG";
    }

    @Override
    public Integer getDefaultValue() {
        return BoundedValue.ProxConfig.RDR_PROX_CONFIG_GE4002.ordinal();
    }
}
