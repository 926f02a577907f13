/*
 * A switch row that follows PROP_WAPM_LOCK_EXIT_REQUEST; it gives SwitchPropertyCell only its
 * title and key.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Switches PROP_WAPM_LOCK_EXIT_REQUEST.
 */
public final class RequestToExitInputsDevicePropertyCell extends SwitchPropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_REQUEST_TO_EXIT_INPUTS;
    }

    @Override
    public String getKey() {
        return "PROP_WAPM_LOCK_EXIT_REQUEST";
    }
}
