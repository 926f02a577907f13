/*
 * A two-option row for the request-to-exit input. OpenCloseItem lists the open label and value
 * first and the closed ones second. The value saved is the matching ContactState ordinal.
 */
package unnamed;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;

/**
 * PROP_INVERT_RTX, active open or active closed (ContactState ordinals).
 */
public final class OnRequestToExitInputDevicePropertyCell extends OpenCloseItem {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_ON_REQUEST_TO_EXIT_INPUT;
    }

    @Override
    public String getPropertyName() {
        return "PROP_INVERT_RTX";
    }

    @Override
    public int getOpenValue() {
        // The stored value depends on the order of the enum, so reordering ContactState changes
        // what is saved.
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
