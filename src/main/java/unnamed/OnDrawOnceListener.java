package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A ViewTreeObserver.OnDrawListener that posts the provided callback to the front of the main
 * queue on the first draw of the pending view.
 *
 */
public final class OnDrawOnceListener implements ViewTreeObserver.OnDrawListener {
  // pendingView becomes null on the first onDraw(). We use AtomicReference so that
  // onDraw() can be called multiple times safely without side-effects.
  public final AtomicReference<View> pendingView;
  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  public final Runnable action;

  public OnDrawOnceListener(View view, Runnable action) {
    this.pendingView = new AtomicReference<>(view);
    this.action = action;
  }

  @Override
  public void onDraw() {
    // getAndSet lets only the first onDraw get the view, so the action is posted at most once.
    View view = pendingView.getAndSet(null);
    if (view == null) {
      return;
    }

    view.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutRemover(this, view));

    // Posted at the front so it runs before messages already waiting on the main queue.
    mainHandler.postAtFrontOfQueue(action);
  }
}
