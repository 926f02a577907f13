/*
 * Counts started and resumed activities through the lifecycle callbacks to report when the app as
 * a whole comes to the foreground or goes to the background. onActivityStarted notifies each
 * listener's onForeground when the started count rises from zero to one and foregroundPending is
 * set. onActivityStopped, and a delayed check posted from onActivityPaused, notify onBackground
 * when the started count is zero and backgroundPending is set. The callbacks and the delayed task
 * share the two pending flags that gate these events. Listeners sit in a copy-on-write set, so one
 * can be added or removed while a dispatch iterates.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class AppForegroundTracker implements Application.ActivityLifecycleCallbacks {

  public final Handler handler;
  public int activityStartCount;
  public int activityResumeCount;
  public boolean backgroundPending;
  public boolean foregroundPending;
  public final CopyOnWriteArraySet<ForegroundListener> listeners;
  public final Runnable backgroundCheck;

  public AppForegroundTracker(Handler handler) {
    this.activityStartCount = 0;
    this.activityResumeCount = 0;
    // Both flags start true, so the first activity start reports foreground.
    this.backgroundPending = true;
    this.foregroundPending = true;
    this.listeners = new CopyOnWriteArraySet<>();
    this.backgroundCheck = new BackgroundCheckTask();
    this.handler = handler;
  }

  public final void dispatchBackgroundEvent() {
    if (activityStartCount == 0 && backgroundPending) {
      final Iterator<ForegroundListener> iterator = listeners.iterator();
      while (iterator.hasNext()) {
        iterator.next().onBackground();
      }
      // Re-arms the foreground event, so the next start from zero notifies again.
      foregroundPending = true;
    }
  }

  @Override
  public final void onActivityCreated(Activity activity, Bundle instance) {
  }

  @Override
  public final void onActivityDestroyed(Activity activity) {
  }

  @Override
  public final void onActivityPaused(Activity activity) {
    if (activityStartCount == 0) {
      foregroundPending = false;
    }
    if (activityResumeCount == 0) {
      backgroundPending = false;
    }
    // Clamped at zero, so a pause without a matching resume cannot drive the count negative.
    activityResumeCount = Math.max(activityResumeCount - 1, 0);
    if (activityResumeCount == 0) {
      // The background check runs after a short delay so a quick resume can cancel it.
      handler.postDelayed(backgroundCheck, 700L);
    }
  }

  @Override
  public final void onActivityResumed(Activity activity) {
    activityResumeCount++;
    if (activityResumeCount == 1) {
      // A true flag means the delayed check already ran, so the flag is only cleared; otherwise
      // the check is still queued and is removed. Example: going from activity A to B pauses A
      // (resume count 1 to 0, check posted) and then resumes B, so the check is removed and no
      // background event fires.
      if (backgroundPending) {
        backgroundPending = false;
      } else {
        handler.removeCallbacks(backgroundCheck);
      }
    }
  }

  @Override
  public final void onActivitySaveInstanceState(Activity activity, Bundle state) {
  }

  @Override
  public final void onActivityStarted(Activity activity) {
    activityStartCount++;
    if (activityStartCount == 1 && foregroundPending) {
      final Iterator<ForegroundListener> iterator = listeners.iterator();
      while (iterator.hasNext()) {
        iterator.next().onForeground();
      }
      foregroundPending = false;
    }
  }

  @Override
  public final void onActivityStopped(Activity activity) {
    activityStartCount = Math.max(activityStartCount - 1, 0);
    dispatchBackgroundEvent();
  }

  public interface ForegroundListener {
    void onForeground();
    void onBackground();
  }

  final class BackgroundCheckTask implements Runnable {

    @Override
    public final void run() {
      // The check arms backgroundPending only if no activity resumed during the delay; the
      // dispatch still needs the started count to be zero.
      if (activityResumeCount == 0) {
        backgroundPending = true;
      }
      dispatchBackgroundEvent();
    }
  }
}
