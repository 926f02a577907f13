package unnamed;

import android.view.Window;

/**
 * A simple implementation of [Window.Callback] interface that
 * lets us get notified when the content of a window changes and execute a given [contentChangedAction]
 */
public final class ContentChangeCallback extends io.sentry.android.core.internal.gestures.WindowCallbackAdapter {
   public final Runnable contentChangedAction;

   public ContentChangeCallback(Window.Callback delegate, Runnable contentChangedAction) {
      super(delegate);
      this.contentChangedAction = contentChangedAction;
   }

   @Override
   public void onContentChanged() {
      // The wrapped callback is notified first, so the action runs after the delegate's own
      // handling.
      super.onContentChanged();
      this.contentChangedAction.run();
   }
}
