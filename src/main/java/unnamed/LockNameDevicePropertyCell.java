/*
 * An editable text row for the lock name: binding fills the field from the parsed PROP_LOCK_NAME,
 * and the row watches its own field so each text change is saved.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.telmetia.tigershark.R;

/**
 * PROP_LOCK_NAME, typed in as text; each edit is saved to the screen.
 */
public final class LockNameDevicePropertyCell extends PropertyCellEditText implements TextWatcher {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_LOCK_NAME;
    }

    @Override
    public void onBindValue() {
        editText = (EditText) valueView;
        // Removed before setText so writing the stored name does not fire afterTextChanged and
        // save it back as an edit; added again once the field is filled.
        editText.removeTextChangedListener(this);
        editText.setText(getParsedValue("PROP_LOCK_NAME").getValue(""));
        editText.setEnabled(enabled);
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each keystroke saves the whole current text, not just the change.
        saveValue("PROP_LOCK_NAME", s.toString());
    }
}
