/*
 * Describes the reader 1 tamper setting as an open/close item. It supplies the property key, the
 * string resource ids for its title and its two choices, and the numeric values stored for each
 * state.
 */
package unnamed;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue.ContactState;

// === InvertReader1Tamper Property ===
public final class InvertReader1TamperProperty extends OpenCloseItem {
    public InvertReader1TamperProperty() {}

    @Override
    public String getPropertyName() {
        return "PROP_INVERT_READER1_TAMPER";
    }

    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_READER_1_TAMPER;
    }

    @Override
    public int getOpenTitleResId() {
        return R.string.IDS_STRING_ACTIVE_OPEN;
    }

    @Override
    public int getCloseTitleResId() {
        return R.string.IDS_STRING_ACTIVE_CLOSE;
    }

    @Override
    public int getOpenValue() {
        // These values are enum ordinals, so reordering ContactState changes the values this
        // property uses.
        return ContactState.OPEN.ordinal();
    }

    @Override
    public int getClosedValue() {
        return ContactState.CLOSED.ordinal();
    }

    /**
     * The default is the open state, the same value as getOpenValue.
     */
    @Override
    public Integer getDefaultValue() {
        return this.getOpenValue();
    }
}
