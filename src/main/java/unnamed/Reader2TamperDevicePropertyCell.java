/*
 * An open/closed choice row for the reader 2 tamper inversion property, titled active open and
 * active close. Its two options are the ordinals of BoundedValue.ContactState OPEN and CLOSED.
 */
package unnamed;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;

/**
 * PROP_INVERT_READER2_TAMPER, active open or active closed (ContactState ordinals).
 */
public final class Reader2TamperDevicePropertyCell extends OpenCloseItem {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_READER2_TAMPER;
    }

    @Override
    public String getPropertyName() {
        return "PROP_INVERT_READER2_TAMPER";
    }

    @Override
    public int getOpenValue() {
        // Being an ordinal, the number depends on the enum's order; reordering ContactState
        // changes the value this row maps to open.
        return BoundedValue.ContactState.OPEN.ordinal();
    }

    @Override
    public int getClosedValue() {
        return BoundedValue.ContactState.CLOSED.ordinal();
    }

    @Override
    public int getOpenTitleResId() {
        return R.string.IDS_STRING_ACTIVE_OPEN;
    }

    @Override
    public int getCloseTitleResId() {
        return R.string.IDS_STRING_ACTIVE_CLOSE;
    }
}
