package unnamed;

import com.telmetia.tigershark.utils.User;

/**
 * Result of one AuthService request: the action it answers, whether it succeeded and, for a
 * sign-in, the user that was found.
 */
public final class CouplingResult {
    public final String action;
    public final boolean success;
    public final User user;

    public CouplingResult(String action, boolean success, User user) {
        this.action = action;
        this.success = success;
        this.user = user;
    }
}
