/*
 * Supplies OpenCloseItem with the title, the property name, the two integer values and their
 * labels for the door position switch row.
 */
package unnamed;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;

/**
 * PROP_WRI_DOOR_POSITION_SWITCH, active open or active closed (DpsState ordinals).
 */
public final class DoorPositionSwitchDevicePropertyCell extends OpenCloseItem {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_DOOR_POSITION_SWITCH;
    }

    @Override
    public String getPropertyName() {
        return "PROP_WRI_DOOR_POSITION_SWITCH";
    }

    @Override
    public int getOpenValue() {
        // The value is the enum's declaration position, so reordering DpsState would change the
        // number this row uses for open.
        return BoundedValue.DpsState.OPEN.ordinal();
    }

    @Override
    public int getClosedValue() {
        return BoundedValue.DpsState.CLOSED.ordinal();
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
