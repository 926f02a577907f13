/*
 * Runnable that hands one stored result, which may be null, to a Consumer. AsyncResultTask posts
 * it to a Handler.
 */
package unnamed;

import androidx.core.util.Consumer;

public final class ResultPoster implements Runnable {
  public final Object result;
  public final Consumer callback;

  public ResultPoster(Consumer callback, Object result) {
    this.callback = callback;
    this.result = result;
  }

  @Override
  public final void run() {
    this.callback.accept(this.result);
  }
}
