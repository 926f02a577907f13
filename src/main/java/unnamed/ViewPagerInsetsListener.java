package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Custom {@link OnApplyWindowInsetsListener} implementation which passes
 * insets on to each of the {@link android.view.View}s of the ViewPager.
 *
 * <p>It is very limited as it just passes the left/top/right/bottom system window insets.
 */
public final class ViewPagerInsetsListener implements OnApplyWindowInsetsListener {
  public final ViewPager pager;
  /**
   * Reused across calls and overwritten on every dispatch.
   */
  public final Rect insetsRect;

  public ViewPagerInsetsListener(final ViewPager pager) {
    this.pager = pager;
    insetsRect = new Rect();
  }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // First we pass the insets onto view hierarchy
        insets = ViewCompat.onApplyWindowInsets(v, insets);

        if (insets.isConsumed()) {
            // If we already have consumed all insets, return early
            return insets;
        }

        int l = insets.getSystemWindowInsetLeft();
        int t = insets.getSystemWindowInsetTop();
        int r = insets.getSystemWindowInsetRight();
        int b = insets.getSystemWindowInsetBottom();

        // Update the rect with the left/top/right/bottom system window insets
        insetsRect.left = l;
        insetsRect.top = t;
        insetsRect.right = r;
        insetsRect.bottom = b;

        // First lets dispatch the insets to all the child pages
        int count = pager.getChildCount();
        for (int i = 0; i < count; i ++) {
            View childView = pager.getChildAt(i);

            // Retrieve the insets actually consumed by each child
            WindowInsetsCompat pageInsets = ViewCompat.dispatchApplyWindowInsets(childView, insets);

            // The insets used up by each child...
            l = pageInsets.getSystemWindowInsetLeft();
            t = pageInsets.getSystemWindowInsetTop();
            r = pageInsets.getSystemWindowInsetRight();
            b = pageInsets.getSystemWindowInsetBottom();

            // Update the outer rect to hold the minimum of all consumed insets
            insetsRect.left = Math.min(l, insetsRect.left);
            insetsRect.top = Math.min(t, insetsRect.top);
            insetsRect.right = Math.min(r, insetsRect.right);
            insetsRect.bottom = Math.min(b, insetsRect.bottom);
        }

        // Only the system window insets are replaced; other inset types pass through as they are.
        return insets.replaceSystemWindowInsets(insetsRect.left, insetsRect.top, insetsRect.right, insetsRect.bottom);
    }
}
