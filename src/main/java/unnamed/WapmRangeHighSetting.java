/*
 * Editable upper bound of the WAPM range, stored under PROP_WAPM_RANGE_MAX with a default of 15
 * and picked from 0 to 254. Validation compares it with the lower bound read from
 * PROP_WAPM_RANGE_MIN.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;

public final class WapmRangeHighSetting extends SettingsItem {
	@Override
	public final PickValueDialogFragment.ValueDataAdapter createDataAdapter() {
		final int min = 0;
		final int max = 254;
		IntPropertyModel editorModel = new IntPropertyModel(min, max, 1, null);
		editorModel.setValue(getCurrentValue());
		String value = "PROP_WAPM_RANGE_MAX";
		editorModel.key = value;
		return editorModel;
	}

	@Override
	public final void updateDisplay(Integer value) {
		((TextView) valueView).setText(value.toString());
		// The primary text color is applied only while the view is enabled, so a disabled view
		// keeps its current color.
		if (((TextView) valueView).isEnabled()) {
			((TextView) valueView).setTextColor(PimUtils.getPrimaryTextColor(((TextView) valueView)
					.getContext()));
		}
	}

	@Override
	public final int getTitleResId() {
		return R.string.IDS_STRING_WAPM_RANGE_HIGH;
	}

	@Override
	public final void onBindValue() {
		((TextView) valueView).setId(R.id.id_pim_high_door);
		super.onBindValue();
	}

	@Override
	public final Integer getDefaultValue() {
		return 15;
	}

	@Override
	public final CharSequence getValidationError() {
		BoundedValue boundedValue = getParsedValue("PROP_WAPM_RANGE_MIN");
		Integer range = (Integer) boundedValue.getValue();
		final String result;
		final Context context = ((TextView) valueView).getContext();

		// A value below the lower bound is invalid, and one more than 15 above it gets the
		// instruction message. With a low bound of 10, 9 is invalid, 26 differs by 16 and gets the
		// instruction, and 25 passes with null.
		if (getCurrentValue().compareTo(range) < 0) {
			result = context.getString(R.string.IDS_STRING_INVALID_WAPM_RANGE_MSG);
		} else if (getCurrentValue().intValue() - ((Integer) boundedValue.getValue()).intValue() > 15) {
			result = context.getString(R.string.IDS_STRING_WAPM_RANGE_INSTR_MSG);
		} else {
			result = null;
		}

		return result;
	}

	@Override
	public final String getKey() {
		return "PROP_WAPM_RANGE_MAX";
	}
}
