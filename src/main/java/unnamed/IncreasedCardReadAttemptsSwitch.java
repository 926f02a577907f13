/*
 * Switch cell for the increased card read attempts property. When turned on, it looks for a
 * visible configuration fragment to learn whether that fragment's layout is hidden, and if so asks
 * the current pager fragment to show a warning before the base class handles the change. On bind
 * it enables the switch only when the smart card feature is on and, for non-PIM devices, card read
 * retries are also reported as supported.
 */
package unnamed;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.activity.MainActivity;

public final class IncreasedCardReadAttemptsSwitch
        extends SwitchPropertyCell {
    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_INCREASED_CARD_READ_ATTEMPTS;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Stays true when the context is not a FragmentActivity or neither configuration
            // fragment is visible, so the warning path is then taken.
            boolean isInvisble = true;
            Context context = ((Switch) valueView).getContext();
            if (context instanceof FragmentActivity) {
                Fragment currentFragment = ((FragmentActivity) context).getSupportFragmentManager()
                        .findFragmentByTag(DeviceConfigurationFragment.class.getName());
                if (currentFragment instanceof DeviceConfigurationFragment && currentFragment.isVisible()) {
                    isInvisble = ((DeviceConfigurationFragment) currentFragment).isLayoutHidden();
                } else if (currentFragment instanceof PimConfigurationFragment && currentFragment.isVisible()) {
                    isInvisble = ((PimConfigurationFragment) currentFragment).isNonCouplingHidden();
                }
            }
            if (isInvisble) {
                context = ((Switch) valueView).getContext();
                if (context instanceof FragmentActivity) {
                    // The cast expects the FragmentActivity to be a MainActivity, which supplies
                    // the current pager fragment.
                    Fragment currentFragment = ((MainActivity) context).getCurrentPagerFragment();
                    if (currentFragment instanceof ReaderPropertiesFragment) {
                        if (isChecked) {
                            ((ReaderPropertiesFragment) currentFragment).showIncreasedReadAttemptWarning();
                        }
                    } else {
                        Logger.warn("Can't show dialog, context or fragment is not valid");
                    }
                }
            }
        }
        // Runs whether the switch was turned on or off, after any warning request, so the change
        // always reaches the base class.
        super.onCheckedChanged(buttonView, isChecked);
    }

    @Override
    public final void onBindValue() {
        super.onBindValue();
        boolean featureEnabled = true;
        if (AbstractValueField.getDeviceInfo().isPIMDevice()) {
            featureEnabled = AbstractValueField.isFeatureEnabled("PROP_RDR_SMART_CARD_ENABLED", false);
        } else {
            // Both checks must pass; a missing retries value counts as false through the
            // Boolean.FALSE default.
            if (!AbstractValueField.isFeatureEnabled("PROP_RDR_SMART_CARD_ENABLED", false) || !getParsedValue("PROP_SUPPORT_CARD_READ_RETRIES").getValue(Boolean.FALSE).booleanValue()) {
                featureEnabled = false;
            }
        }
        ((Switch) valueView).setEnabled(featureEnabled);
        ((Switch) valueView).setId(R.id.id_reader_increased_card_read_attempts);
    }

    @Override
    public final boolean isNegated() {
        return true;
    }

    @Override
    public final String getKey() {
        return "PROP_RDR_INCREASED_CARD_READ_ATTEMPTS";
    }
}
