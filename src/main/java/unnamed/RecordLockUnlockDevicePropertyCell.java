/*
 * A switch row that follows PROP_LOCK_RECORD_LOCK_UNLOCK_EVT; it gives SwitchPropertyCell only its
 * title and key.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Switches PROP_LOCK_RECORD_LOCK_UNLOCK_EVT.
 */
public final class RecordLockUnlockDevicePropertyCell extends SwitchPropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_RECORD_LOCK_UNLOCK;
    }

    @Override
    public String getKey() {
        return "PROP_LOCK_RECORD_LOCK_UNLOCK_EVT";
    }
}
