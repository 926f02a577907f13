package unnamed;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import com.telmetia.tigershark.R;

/**
 * The PIM's unique id (PROP_PIM_ADDR), typed in as a number. Each edit is saved to the screen;
 * Save stays hidden while the id is outside 1 to 65534.
 */
public final class PIMUniqueIdDevicePropertyCell extends PropertyCellEditText implements TextWatcher {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PIM_UNIQUE_ID;
    }

    @Override
    public void onBindValue() {
        editText = (EditText) valueView;
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.removeTextChangedListener(this);
        final Integer address = getParsedValue("PROP_PIM_ADDR").getValue(null);
        editText.setText(address != null ? address.toString() : "");
        editText.setEnabled(enabled);
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Text that is not a number is saved as Integer.MIN_VALUE, which keeps Save hidden.
     */
    @Override
    public void afterTextChanged(Editable s) {
        saveValue("PROP_PIM_ADDR", PimUtils.parseIntSafe(s.toString()));
    }
}
