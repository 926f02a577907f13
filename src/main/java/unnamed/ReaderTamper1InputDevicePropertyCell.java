/*
 * Open/close setting cell for the reader 1 tamper input, stored under the property name
 * PROP_WRI_READER1_TAMPER. The open and closed values are ordinals of the reader state enum, and
 * the default is the open value.
 */
package unnamed;

import com.telmetia.tigershark.R;

public final class ReaderTamper1InputDevicePropertyCell extends OpenCloseItem {
    @Override
    public final int getOpenValue() {
        // Based on the ordinal, so reordering the enum constants changes the stored values.
        return com.telmetia.tigershark.model.functional.parser.BoundedValue.ReaderState.OPEN.ordinal();
    }

    @Override
    public final int getCloseTitleResId() {
        return R.string.IDS_STRING_ACTIVE_CLOSE;
    }

    @Override
    public final int getOpenTitleResId() {
        return R.string.IDS_STRING_ACTIVE_OPEN;
    }

    @Override
    public final Integer getDefaultValue() {
        return getOpenValue();
    }

    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_READER_1_TAMPER;
    }

    @Override
    public final String getPropertyName() {
        return "PROP_WRI_READER1_TAMPER";
    }

    @Override
    public final int getClosedValue() {
        return com.telmetia.tigershark.model.functional.parser.BoundedValue.ReaderState.CLOSED.ordinal();
    }
}
