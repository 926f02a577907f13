/*
 * Switch property cell for the key PROP_ADA_COMPLIANT_IPB. onBindValue runs the parent binding
 * first and then decides whether the switch and its label are enabled. A PIM device always gets
 * them enabled. Any other device, or null device info, follows isAdaCompliant, which reads the
 * parsed PROP_SUPPORT_AD993_IPB value.
 */
package unnamed;

import android.widget.Switch;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class AdaCompliantIpbPreference extends SwitchPropertyCell {
    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_ADACOMPLIANT_IPB;
    }

    @Override
    public final void onBindValue() {
        super.onBindValue();
        // getDeviceInfo is called twice; when it returns null the check short-circuits into the
        // else branch rather than failing.
        if (AbstractValueField.getDeviceInfo() != null && AbstractValueField.getDeviceInfo().isPIMDevice()) {
            ((Switch)valueView).setEnabled(true);
            label.setEnabled(true);
        } else {
            ((Switch)valueView).setEnabled(isAdaCompliant());
            label.setEnabled(isAdaCompliant());
        }
        ((Switch)valueView).setId(R.id.id_ada_compliant_ipb);
    }

    @Override
    public final String getKey() {
        return "PROP_ADA_COMPLIANT_IPB";
    }

    /**
     * Returns true only when the parsed property exists, its value is non-null and getValue(false)
     * is Boolean true; a missing property or a false value gives false.
     */
    public final boolean isAdaCompliant() {
        BoundedValue deviceProperty = getParsedValue("PROP_SUPPORT_AD993_IPB");
        if (deviceProperty != null && deviceProperty.getValue() != null) {
            Serializable value = deviceProperty.getValue(false);
            Intrinsics.checkNotNullExpressionValue(value, "deviceProperty.getValue(false)");
            if (((Boolean) value).booleanValue()) {
                return true;
            }
        }
        return false;
    }
}
