/*
 * Gives a BasePropertyCell row its title string and the property key for the lock's maximum
 * one-time users.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Shows PROP_LOCK_MAX_USER_BLOCK.
 */
public final class MaxOneTimeUsersDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_MAX_ONE_TIME_USERS;
    }

    @Override
    public String getPropertyName() {
        return "PROP_LOCK_MAX_USER_BLOCK";
    }
}
