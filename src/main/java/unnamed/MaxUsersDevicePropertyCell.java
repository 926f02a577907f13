/*
 * Gives a BasePropertyCell row its title string and the property key for the lock's maximum user
 * count.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Shows PROP_LOCK_MAX_USERS.
 */
public final class MaxUsersDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_MAX_USERS;
    }

    @Override
    public String getPropertyName() {
        return "PROP_LOCK_MAX_USERS";
    }
}
