package unnamed;

import android.os.Build;
import android.view.ViewGroup;

public final class LayoutSuppressor {

  /**
   * Cleared after the first NoSuchMethodError and never set back to true.
   */
  public static boolean suppressLayoutSupported = true;

  public static void suppressLayout(ViewGroup viewGroup, boolean suppress) {
    // From API 29 suppressLayout is public and called directly. Older versions try it once, and a
    // NoSuchMethodError stops all later attempts.
    if (Build.VERSION.SDK_INT >= 29) {
      viewGroup.suppressLayout(suppress);
    } else if (suppressLayoutSupported) {
      try {
        viewGroup.suppressLayout(suppress);
      } catch (NoSuchMethodError error) {
        // The method is missing on this platform; do not try again.
        suppressLayoutSupported = false;
      }
    }
  }
}
