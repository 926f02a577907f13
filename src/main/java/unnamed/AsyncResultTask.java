/*
 * Runs a Callable on whichever thread calls run(), then posts a ResultPoster to the Handler, so
 * the Consumer receives the value on that Handler's thread. If the call throws, the Consumer gets
 * null.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Callable;
import androidx.core.util.Consumer;

public final class AsyncResultTask<T> implements Runnable {
  public final Handler handler;
  public final Callable<T> task;
  public final Consumer<T> callback;

  public AsyncResultTask(Handler handler, Callable<T> task, Consumer<T> callback) {
    this.task = task;
    this.callback = callback;
    this.handler = handler;
  }

  @Override
  public final void run() {
    Object value = null;
    try {
      value = task.call();
    } catch (Exception e) {
      // a failed call delivers null to the callback
    }
    ResultPoster poster = new ResultPoster(callback, value);
    handler.post(poster);
  }
}
