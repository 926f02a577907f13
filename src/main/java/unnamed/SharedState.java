package unnamed;

import javax.annotation.concurrent.GuardedBy;

/**
 * Shared flag and counter; the flag is guarded by {@link #sLock}.
 */
public final class SharedState {
    public static final Object sLock = new Object();

    public static int sCount = 0;
    /**
     * Read or write sLocked only while holding sLock; sCount carries no such annotation.
     */
    @GuardedBy("sLock")
    public static boolean sLocked = false;
}
