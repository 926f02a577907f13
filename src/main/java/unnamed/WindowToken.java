/*
 * Wraps the WindowId of a view so that two tokens are equal exactly when their window ids are
 * equal, with hashCode consistent with equals.
 */
package unnamed;

import android.view.View;
import android.view.WindowId;

/**
 * Identifies the window that a view is attached to.
 *
 */
public final class WindowToken implements WindowIdentifier {

  public final WindowId windowId;

  public WindowToken(View view) {
    this.windowId = view.getWindowId();
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof WindowToken && ((WindowToken) o).windowId.equals(windowId);
  }

  @Override
  public int hashCode() {
    return windowId.hashCode();
  }
}
