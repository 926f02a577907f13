package unnamed;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue.ContactState;

// === InvertReader1Tamper Property ===
public final class InvertReader1TamperProperty extends InvertibleProperty {
    public InvertReader1TamperProperty() {}

    @Override
    public String getPropertyKey() {
        return "PROP_INVERT_READER1_TAMPER";
    }

    @Override
    public int getLabelRes() {
        return R.string.IDS_STRING_READER_1_TAMPER;
    }

    @Override
    public int getActiveOpenLabelRes() {
        return R.string.IDS_STRING_ACTIVE_OPEN;
    }

    @Override
    public int getActiveCloseLabelRes() {
        return R.string.IDS_STRING_ACTIVE_CLOSE;
    }

    /**
     * State values are ContactState ordinals, so reordering that enum changes the stored values.
     */
    @Override
    public int getOpenStateValue() {
        return ContactState.OPEN.ordinal();
    }

    @Override
    public int getClosedStateValue() {
        return ContactState.CLOSED.ordinal();
    }

    /**
     * The default is the open state, the same value as getOpenStateValue.
     */
    @Override
    public int getDefaultValue() {
        return this.getOpenStateValue();
    }
}
