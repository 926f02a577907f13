/*
 * A settings row that toggles one device property with a switch, titled from the string resources.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Switches PROP_LOCK_IGNORE_KEYPAD.
 */
public final class IgnoreKeypadDevicePropertyCell extends SwitchPropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_IGNORE_KEYPAD;
    }

    @Override
    public String getKey() {
        return "PROP_LOCK_IGNORE_KEYPAD";
    }
}
