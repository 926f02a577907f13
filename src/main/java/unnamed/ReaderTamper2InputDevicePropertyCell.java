/*
 * An open/closed choice row for the reader 2 tamper input property, titled active open and active
 * close. Its two options are the ordinals of BoundedValue.ReaderState OPEN and CLOSED.
 */
package unnamed;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;

/**
 * PROP_WRI_READER2_TAMPER, active open or active closed (ReaderState ordinals).
 */
public final class ReaderTamper2InputDevicePropertyCell extends OpenCloseItem {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_READER_TAMPER2_INPUT;
    }

    @Override
    public String getPropertyName() {
        return "PROP_WRI_READER2_TAMPER";
    }

    @Override
    public int getOpenValue() {
        // Being an ordinal, the number depends on the enum's order; reordering ReaderState changes
        // the value this row maps to open.
        return BoundedValue.ReaderState.OPEN.ordinal();
    }

    @Override
    public int getClosedValue() {
        return BoundedValue.ReaderState.CLOSED.ordinal();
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
