/*
 * Setting for a device's power-fail behavior. Its options and description come from device
 * features whose lookup can depend on the device's WAPM type. getFeatureValue passes that type as
 * a lookup parameter when PIM_DEVICE_FEATURE is enabled, and getOptionValues maps the
 * POWER_FAIL_MODE_ENUM feature to one of three option lists.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.RadioGroup;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.DeviceInfo;
import com.telmetia.tigershark.model.service.nigel.commands.NigelConstants;

import java.io.Serializable;
import java.util.HashMap;

public final class PowerFailModeSetting extends BatteryFailModeOptions {
	@Override
	public final int[] getOptionValues() {
		// Each known mode yields the ordinals of three constants from its own enum, and an empty
		// or unrecognized mode gives an empty array.
		String powerFailMode = getFeatureValue("POWER_FAIL_MODE_ENUM");
		if (!TextUtils.isEmpty(powerFailMode)) {
			if ("ITSPowerFailSafeOffline".equals(powerFailMode)) {
				return new int[]{
					BoundedValue.FailSafeMode.AS_IS.ordinal(),
					BoundedValue.FailSafeMode.SECURE_LOCK.ordinal(),
					BoundedValue.FailSafeMode.UNSECURE_UNLOCK.ordinal()};
			} else if ("ITSPowerFailSafeOnline".equals(powerFailMode)) {
				return new int[]{
					BoundedValue.OfflineLockAction.AS_IS.ordinal(),
					BoundedValue.OfflineLockAction.SECURE_LOCK.ordinal(),
					BoundedValue.OfflineLockAction.UNLOCK_LOCK.ordinal()};
			} else if ("ITSWLPowerFailSafe".equals(powerFailMode)) {
				return new int[]{
					BoundedValue.LockCommand.DISABLE.ordinal(),
					BoundedValue.LockCommand.LOCK.ordinal(),
					BoundedValue.LockCommand.UNLOCK.ordinal()};
			}
		}
		return new int[0];
	}

	/**
	 * Returns null when no device info is loaded or the feature is absent. Without an enabled
	 * PIM_DEVICE_FEATURE, or when the WAPM type can't be resolved, the lookup runs with a null
	 * parameter map.
	 */
	public final String getFeatureValue(String key) {
		final String parameter = "PROP_WAPM_TYPE";
		String value = null;
		DeviceInfo deviceInfo = AppHolder.getInstance().getTigershark().deviceInfo;
		if (deviceInfo != null) {
			HashMap<String, String> paramMap = null;
			FeatureValue pimDeviceFeature = deviceInfo.featureForKey("PIM_DEVICE_FEATURE");
			if (pimDeviceFeature != null && pimDeviceFeature.isEnabled()) {
				// Check PIM_DEVICE_FEATURE parameter to apply proper configuration
				Serializable wapmTypeValue = getParsedValue(parameter).getValue();
				NigelConstants.WAPM_TYPE wapmType = null;
				// The parsed value may arrive as the enum itself or as its numeric code, and
				// anything else leaves the type unresolved.
				if (wapmTypeValue instanceof NigelConstants.WAPM_TYPE) {
					wapmType = (NigelConstants.WAPM_TYPE) wapmTypeValue;
				} else if (wapmTypeValue instanceof Number) {
					wapmType = NigelConstants.WAPM_TYPE.getWapmTypeByValue(((Number) wapmTypeValue).intValue());
				}
				if (wapmType != null) {
					paramMap = new HashMap<>();
					paramMap.put(parameter, wapmType.name());
				}
			}
			FeatureValue featureValue = deviceInfo.featureForKey(key, paramMap);
			if (featureValue != null) {
				value = featureValue.value;
			}
		}
		return value;
	}

	@Override
	public final String getDescription() {
		return getFeatureValue("POWER_FAIL_MODE_TITLE");
	}

	@Override
	public final void onBindValue() {
		super.onBindValue();
		((RadioGroup) this.valueView).setId(R.id.id_power_fail_mode);
	}

	@Override
	public final String getPropertyName() {
		return "PROP_POWER_FAILSAFE_VAL";
	}
}
