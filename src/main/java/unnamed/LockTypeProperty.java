/*
 * Lock-type setting shown as a spinner. Its choices come from the device feature
 * PROP_LOCK_TYPE_VALUES, resolved to string resources and then mapped to room-function codes; both
 * arrays are cached once non-empty. The feature PROP_LOCK_TYPE_DISABLED, when enabled, forces the
 * selected value to CLASSROOM and disables the spinner. The disabling feature is checked once
 * without parameters and, while the spinner stays enabled, again for the current user.
 * isEditAllowed reports a flag from whichever configuration fragment is visible.
 */
package unnamed;

import android.content.Context;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue.RoomFunction;
import com.telmetia.tigershark.model.service.DeviceInfo;

import java.util.HashMap;

public final class LockTypeProperty extends PreferenceBase {
    /**
     * Feature key checked by getSelectedValue and onBindValue.
     */
    public final String disabledFeatureKey = "PROP_LOCK_TYPE_DISABLED";

    /**
     * Label cache; stays null when the device offers no values, so the next call tries again.
     */
    public int[] resourceIds = null;

    @Override
    public final String getPropertyName() {
        return "PROP_LOCK_TYPE";
    }

    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_LOCKPROP_ADV_TEXT6;
    }

    @Override
    public final int getSelectedValue() {
        DeviceInfo deviceInfo = AbstractValueField.getDeviceInfo();
        FeatureValue disabledFeature = deviceInfo == null ? null : deviceInfo.featureForKey(disabledFeatureKey);
        // An enabled disabling feature overrides the stored choice with the CLASSROOM code.
        if (disabledFeature != null && disabledFeature.isEnabled()) {
            return RoomFunction.CLASSROOM.value;
        }
        return super.getSelectedValue();
    }

    @Override
    public final void onBindValue() {
        // Superclass binding runs first; the enabled state set below is applied on top of it.
        super.onBindValue();
        DeviceInfo deviceInfo = AbstractValueField.getDeviceInfo();
        if (deviceInfo != null) {
            FeatureValue disabledFeature = deviceInfo.featureForKey(disabledFeatureKey);
            // With no such feature, the enabled state left by the superclass stands.
            if (disabledFeature != null) {
                valueView.setEnabled(!disabledFeature.isEnabled());
            }

            // The per-user check runs only while still enabled, so it can disable the spinner but
            // never re-enable one the general rule disabled.
            if (valueView.isEnabled()) {
                AppHolder appContext = AppHolder.getInstance();
                // The current user's name is lowercased before being passed as the "user"
                // parameter.
                String user = appContext.getTigershark().getUtils().currentUser.name.toLowerCase();

                // Capacity 1 with load factor 1.0 holds the single entry without resizing.
                HashMap<String, String> parameterMap = new HashMap<>(1, 1.0F);
                parameterMap.put("user", user);

                disabledFeature = deviceInfo.featureForKey(disabledFeatureKey, parameterMap);
                if (disabledFeature != null) {
                    valueView.setEnabled(!disabledFeature.isEnabled());
                }
            }
        }
    }

    @Override
    public final int[] getLabelResIds() {
        if (resourceIds != null) return resourceIds;

        // This local hides the field; when there is no device or feature, an empty array is
        // returned and nothing is cached.
        int[] resourceIds = new int[0];
        DeviceInfo deviceInfo = AbstractValueField.getDeviceInfo();
        if (deviceInfo != null) {
            FeatureValue feature = deviceInfo.featureForKey("PROP_LOCK_TYPE_VALUES");
            if (feature != null) {
                String[] array = feature.getValues();
                if (array.length > 0) {
                    resourceIds = new int[array.length];
                    Context context = ((Spinner) valueView).getContext();
                    for (int i = 0; i < array.length; i++) {
                        // Each value name from the feature is looked up as a string resource
                        // through the spinner's context.
                        resourceIds[i] = ResourceUtil.getStringResId(context, array[i]);
                    }
                    this.resourceIds = resourceIds;
                }
            }
        }
        return resourceIds;
    }

    /**
     * Parallel to the labels: valueCodes[i] is the code for label i.
     */
    public int[] valueCodes;

    @Override
    public final int[] getOptionValues() {
        // Only a non-empty result is reused, so this follows what getLabelResIds returns once it
        // has values.
        if (valueCodes != null && valueCodes.length > 0) return valueCodes;

        int[] resourceIds = getLabelResIds();
        // Sized from the labels so indexes line up; if there are no labels, the empty result is
        // rebuilt on each call.
        valueCodes = new int[resourceIds.length];

        for (int i = 0; i < resourceIds.length; i++) {
            RoomFunction roomFunction;

            // Matching is by string resource id; an id outside these six, such as one for an
            // unlisted name, maps to UNKNOWN.
            switch (resourceIds[i]) {
                case R.string.IDS_STRING_APARTMENT:
                    roomFunction = RoomFunction.APT_FUNCTION;
                    break;
                case R.string.IDS_STRING_CLASSROOM:
                    roomFunction = RoomFunction.CLASSROOM;
                    break;
                case R.string.IDS_STRING_CLASSROOM_SECURITY:
                    roomFunction = RoomFunction.CLASSROOM_SECURITY;
                    break;
                case R.string.IDS_STRING_OFFICE:
                    roomFunction = RoomFunction.OFFICE;
                    break;
                case R.string.IDS_STRING_PRIVACY:
                    roomFunction = RoomFunction.PRIVACY;
                    break;
                case R.string.IDS_STRING_STOREROOM:
                    roomFunction = RoomFunction.STOREROOM;
                    break;
                default:
                    roomFunction = RoomFunction.UNKNOWN;
                    break;
            }
            valueCodes[i] = roomFunction.value;
        }
        return valueCodes;
    }

    /**
     * A visible device-configuration fragment takes precedence and supplies its layout-hidden
     * flag; otherwise a visible PIM fragment supplies its non-coupling-hidden flag; with neither,
     * editing is allowed.
     */
    public final boolean isEditAllowed() {
        Spinner spinner = (Spinner) valueView;
        Context context = spinner.getContext();

        // A context that is not a FragmentActivity skips both checks and yields true.
        if (context instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
            Fragment fragment = fm.findFragmentByTag(DeviceConfigurationFragment.class.getName());
            if (fragment instanceof DeviceConfigurationFragment && fragment.isVisible()) {
                return ((DeviceConfigurationFragment) fragment).isLayoutHidden();
            } else {
                fragment = fm.findFragmentByTag(PimConfigurationFragment.class.getName());
                if (fragment instanceof PimConfigurationFragment && fragment.isVisible()) {
                    return ((PimConfigurationFragment) fragment).isNonCouplingHidden();
                }
            }
        }
        return true;
    }
}
