/*
 * Counts hits in fixed time windows from the system clock and reports a call as limited whenever a
 * window's hit count reaches maxHits.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class RateLimiter {

    public final long intervalMillis;

    public final int maxHits;

    public final AtomicInteger hitCount = new AtomicInteger(0);

    public final AtomicLong windowStartMillis = new AtomicLong(0);

    public final Clock clock;

    public RateLimiter(long intervalMillis, int maxHits) {
        SystemClockSource systemClockSource = SystemClockSource.INSTANCE;
        this.clock = systemClockSource;
        this.intervalMillis = intervalMillis;
        // A non-positive limit becomes 1, so every call after the one that opens a window reports
        // limited.
        if (maxHits <= 0) {
            maxHits = 1;
        }
        this.maxHits = maxHits;
    }

    // Returns true once the number of hits within the current interval reaches the limit.
    public final boolean tryAcquire() {
        long timeMillis = this.clock.getTimeMillis();
        boolean limited = false;
        // A zero start means no window is open yet, and the call that opens a window is not
        // counted: with maxHits 3, the opening call and the next two return false, the third after
        // it returns true, and counting then restarts within the same window.
        if (this.windowStartMillis.get() == 0 || this.windowStartMillis.get() + this.intervalMillis <= timeMillis) {
            this.hitCount.set(0);
            this.windowStartMillis.set(timeMillis);
        } else if (this.hitCount.incrementAndGet() >= this.maxHits) {
            this.hitCount.set(0);
            limited = true;
        }
        return limited;
    }
}
