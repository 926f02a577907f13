/*
 * Backs a spinner that chooses the reader's PIV format. buildPivFormatTitles supplies the option
 * title ids. getSelectedValue turns the stored properties back into a title id. onItemSelected
 * treats the spinner item id as a title resource id and saves the matching properties in one
 * saveMap call.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.DeviceInfo;

import java.util.HashMap;

public final class PivFormatPreference extends PreferenceBase {
	@Override
	public final int[] getLabelResIds() {
		return buildPivFormatTitles();
	}

	public final boolean isExtendedPivSupported() {
		// A missing property counts as false.
		return getParsedValue("PROP_SUPPORT_FOR_EXTENDED_PIV").getValue(Boolean.FALSE).booleanValue();
	}

	@Override
	public final int getTitleResId() {
		return R.string.IDS_STRING_PIV_CONFIG_FORMAT;
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		HashMap hashMap = new HashMap();
		// Formats 1 and 3 have their own boolean properties. Each is true only for its own choice,
		// so any other choice clears both.
		hashMap.put("PROP_RDR_SMART_14443_75PIV", id == BoundedValue.PivFormat.PIV_FORMAT_1_RESERVED.titleResId);
		hashMap.put("PROP_RDR_SMART_14443_200PIV", id == BoundedValue.PivFormat.PIV_FORMAT_3_RESERVED.titleResId);
		// Choosing format 1 or 3 also turns the UID property off.
		if (id == BoundedValue.PivFormat.PIV_FORMAT_1_RESERVED.titleResId || id == BoundedValue.PivFormat.PIV_FORMAT_3_RESERVED.titleResId) {
			hashMap.put("PROP_RDR_SMART_14443_UID", Boolean.FALSE);
		}
		// An extended format value is stored only when extended PIV is supported, the choice is
		// not format 1 or 3, and the id maps to a known format. In every other case 0 is stored.
		if (isExtendedPivSupported() && id != BoundedValue.PivFormat.PIV_FORMAT_1_RESERVED.titleResId && id != BoundedValue.PivFormat.PIV_FORMAT_3_RESERVED.titleResId && BoundedValue.PivFormat.getFormatByTitleResId((int) id).value != BoundedValue.PivFormat.PIV_FORMAT_UNKNOWN.value) {
			hashMap.put("PROP_RDR_EXT_PIV_FORMAT", Integer.valueOf(BoundedValue.PivFormat.getFormatByTitleResId((int) id).value));
			hashMap.put("PROP_RDR_SMART_14443_UID", Boolean.FALSE);
		} else {
			hashMap.put("PROP_RDR_EXT_PIV_FORMAT", 0);
		}
		saveMap(hashMap);
	}

	@Override
	public final void onBindValue() {
        super.onBindValue();
        ((Spinner) this.valueView).setEnabled(AbstractValueField.isFeatureEnabled("PROP_RDR_SMART_CARD_ENABLED", false));
        ((Spinner) this.valueView).setId(R.id.id_reader_piv_format);
    }

	@Override
	public final int getSelectedValue() {
		// The checks run in priority order: 75PIV, then 200PIV, then the extended value, then the
		// disabled title.
		if (getParsedValue("PROP_RDR_SMART_14443_75PIV").getValue(Boolean.FALSE).booleanValue()) {
			return R.string.IDS_STRING_PIV_FORMAT1;
		}
		if (getParsedValue("PROP_RDR_SMART_14443_200PIV").getValue(Boolean.FALSE).booleanValue()) {
			return R.string.IDS_STRING_PIV_FORMAT3;
		}
		if (isExtendedPivSupported()) {
			// Null when the property is missing, which falls through to the disabled title.
			Integer value = getParsedValue("PROP_RDR_EXT_PIV_FORMAT").getValue(null);
			if (value != null) {
				return BoundedValue.PivFormat.getFormatByValue(value).titleResId;
			}
		}
		return R.string.IDS_STRING_IPB_DISABLED;
	}

	@Override
	public final int getMessageRes() {
		return R.string.IDS_STRING_PIV_FORMAT1;
	}

	public final String getHelpText() {
        return null;
    }

	/** Format titles reported by the device, else a fixed list depending on extended PIV support. */
	public final int[] buildPivFormatTitles() {
		// When the device reports a value list, the spinner shows exactly those entries in that
		// order.
		if (isExtendedPivSupported()) {
			DeviceInfo deviceInfo = AbstractValueField.getDeviceInfo();
			if (deviceInfo != null) {
				FeatureValue featureFlag = deviceInfo.featureForKey("PROP_RDR_EXT_PIV_FORMAT_VALUES");
				if (featureFlag != null) {
					String[] values = featureFlag.getValues();
					int[] iArr = new int[values.length];
					Context context = ((Spinner) this.valueView).getContext();
					for (int i = 0; i < values.length; i++) {
						iArr[i] = ResourceUtil.getStringResId(context, values[i]);
					}
					return iArr;
				}
			}
			return new int[]{R.string.IDS_STRING_IPB_DISABLED, R.string.IDS_STRING_PIV_FORMAT1, R.string.IDS_STRING_PIV_FORMAT2, R.string.IDS_STRING_PIV_FORMAT3, R.string.IDS_STRING_PIV_FORMAT4, R.string.IDS_STRING_PIV_FORMAT5, R.string.IDS_STRING_PIV_FORMAT6, R.string.IDS_STRING_PIV_FORMAT7, R.string.IDS_STRING_PIV_FORMAT8, R.string.IDS_STRING_PIV_FORMAT9, R.string.IDS_STRING_PIV_FORMAT10, R.string.IDS_STRING_PIV_FORMAT11, R.string.IDS_STRING_PIV_FORMAT12, R.string.IDS_STRING_PIV_FORMAT13, R.string.IDS_STRING_PIV_FORMAT14, R.string.IDS_STRING_PIV_FORMAT15};
		}
		// Without extended support, only disabled, format 1 and format 3 are offered, matching the
		// two boolean properties.
		return new int[]{R.string.IDS_STRING_IPB_DISABLED, R.string.IDS_STRING_PIV_FORMAT1, R.string.IDS_STRING_PIV_FORMAT3};
	}
}
