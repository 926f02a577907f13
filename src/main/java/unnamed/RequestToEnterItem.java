/*
 * Open/close setting item for the request-to-enter property. Its open and closed values are the
 * ordinals of the DpsState OPEN and CLOSED constants, and it starts open.
 */
package unnamed;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;

public final class RequestToEnterItem extends OpenCloseItem {
    public RequestToEnterItem() {
    }

    @Override
    public int getClosedValue() {
        // The ordinal is stored, so reordering the DpsState constants changes the stored value.
        return BoundedValue.DpsState.CLOSED.ordinal();
    }

    @Override
    public int getCloseTitleResId() {
        return R.string.IDS_STRING_ACTIVE_CLOSE;
    }

    @Override
    public Integer getDefaultValue() {
        // The default reuses getOpenValue, so it follows any change to the open value.
        return getOpenValue();
    }

    @Override
    public String getPropertyName() {
        return "PROP_WRI_REQUEST_TO_ENTER";
    }

    @Override
    public int getOpenTitleResId() {
        return R.string.IDS_STRING_ACTIVE_OPEN;
    }

    @Override
    public int getOpenValue() {
        return BoundedValue.DpsState.OPEN.ordinal();
    }

    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_RQST_TO_ENTER;
    }
}
