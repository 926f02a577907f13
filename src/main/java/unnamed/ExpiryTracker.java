/*
 * Keeps, for each data category, the date until which that category is blocked, and tells
 * listeners when a block is extended and again when it runs out. updateExpiry only moves a date
 * later. It notifies every listener at once, then schedules a timer task at the new date that
 * notifies them again. isBlocked compares the clock's current time with the stored dates, and an
 * entry for All blocks every category. The timer is created lazily under the lock. close() cancels
 * the timer and removes the listeners, and a later updateExpiry starts a new timer.
 */
package unnamed;

import java.io.Closeable;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ExpiryTracker implements Closeable {
  public final Clock clock;
  /**
   * Maps a DataCategory to the Date its block ends. The map is a raw type, so reads cast to Date.
   */
  public final ConcurrentHashMap expiries;
  public final CopyOnWriteArrayList listeners;
  public Timer timer;
  public final io.sentry.util.AutoClosableReentrantLock lock;
  public final io.sentry.SentryOptions options;

  public interface Listener {
    void onUpdated(ExpiryTracker tracker);
  }

  public ExpiryTracker(io.sentry.SentryOptions options) {
    Clock clk = Clocks.INSTANCE;
    ConcurrentHashMap exp = new ConcurrentHashMap<>();
    CopyOnWriteArrayList list = new CopyOnWriteArrayList();
    io.sentry.util.AutoClosableReentrantLock lockProvider = new io.sentry.util.AutoClosableReentrantLock();

    this.timer = null;
    this.clock = clk;
    this.expiries = exp;
    this.listeners = list;
    this.lock = lockProvider;
    this.options = options;
  }

  public final void updateExpiry(io.sentry.DataCategory category, Date expiry) {
    ConcurrentHashMap exp = this.expiries;
    Date current = (Date) exp.get(category);
    // A date earlier than or equal to the stored one changes nothing. For example, a stored 10:05
    // and a new 10:03 leave the entry and the listeners untouched.
    if (current == null || expiry.after(current)) {
      exp.put(category, expiry);
      for (ExpiryTracker.Listener listener : (CopyOnWriteArrayList<ExpiryTracker.Listener>) listeners) {
        listener.onUpdated(this);
      }
      io.sentry.ISentryLifecycleToken handle = lock.acquire();
      try {
        if (this.timer == null) {
          // A daemon timer, so pending expiry notifications do not keep the JVM running.
          this.timer = new Timer(true);
        }
        // notify the listeners again once the expiry date is reached
        timer.schedule(
            new TimerTask() {
              @Override
              public final void run() {
                ExpiryTracker tracker = ExpiryTracker.this;
                CopyOnWriteArrayList list = tracker.listeners;
                for (ExpiryTracker.Listener listener : (CopyOnWriteArrayList<ExpiryTracker.Listener>) list) {
                  listener.onUpdated(tracker);
                }
              }
            },
            expiry);
      } catch (Throwable t) {
        // Releases the lock before rethrowing. The original error is kept, and any failure from
        // close is attached to it as suppressed.
        try {
          handle.close();
        } catch (Throwable t2) {
          t.addSuppressed(t2);
        }
        throw t;
      }
      handle.close();
    }
  }

  @Override
  public final void close() {
    io.sentry.ISentryLifecycleToken handle = lock.acquire();
    try {
      Timer t = this.timer;
      if (t != null) {
        t.cancel();
        this.timer = null;
      }
    } catch (Throwable t) {
      try {
        handle.close();
      } catch (Throwable t2) {
        t.addSuppressed(t2);
      }
      throw t;
    }
    handle.close();
    this.listeners.clear();
  }

  public final boolean isBlocked(io.sentry.DataCategory category) {
    Date now = new Date(clock.getTimeMillis());
    ConcurrentHashMap exp = this.expiries;
    Date all = (Date) exp.get(io.sentry.DataCategory.All);
    // !now.after(all) counts the expiry instant itself as still blocked.
    if (all != null && !now.after(all)) {
      return true;
    }
    // Unknown is blocked only through the All entry.
    if (io.sentry.DataCategory.Unknown.equals(category)) {
      return false;
    }
    Date specific = (Date) exp.get(category);
    if (specific != null) {
      return !now.after(specific);
    }
    return false;
  }
}
