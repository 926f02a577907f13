/*
 * Gives a SwitchPropertyCell row its title string and the property key for the on-door-open
 * output.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Switches PROP_WAPM_HILO_DOOROPEN.
 */
public final class OnDoorOpenOutputDevicePropertyCell extends SwitchPropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_ON_DOOR_OPEN_OUTPUT;
    }

    @Override
    public String getKey() {
        return "PROP_WAPM_HILO_DOOROPEN";
    }
}
