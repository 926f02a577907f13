/*
 * Decides whether a view is a touch target of the requested kind and, if so, returns an
 * InsetsResult holding the view with its resolved class name and id; every other case returns
 * null.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class TouchTargetProvider implements TouchTargetLocator {

  public final boolean strictScrollCheck;

  public TouchTargetProvider(boolean strictScrollCheck) {
    this.strictScrollCheck = strictScrollCheck;
  }

  @Override
  public InsetsResult applyInsets(
      View view, final InsetsResult.Kind insetsTarget) {
    // instanceof is false only for null, so a null view returns null.
    if (!(view instanceof View)) {
      return null;
    }

    if (insetsTarget == InsetsResult.Kind.CLICKABLE && view.isClickable() && view.getVisibility() == View.VISIBLE) {
      try {
        String viewId = ViewIdResolver.resolveId(view);
        String viewClassName = ClassNameResolver.resolveName(view);
        return new InsetsResult(view, viewClassName, viewId);
      } catch (Resources.NotFoundException ignut) {
        return null;
      }
    }

    // AbsListView and ScrollView subclasses always count as scrollable, while AndroidX
    // ScrollingView implementations count only when strictScrollCheck is true.
    if (insetsTarget == InsetsResult.Kind.SCROLLABLE
        && ((strictScrollCheck && ScrollingView.class.isAssignableFrom(view.getClass()))
            || AbsListView.class.isAssignableFrom(view.getClass())
            || ScrollView.class.isAssignableFrom(view.getClass()))
        && view.getVisibility() == View.VISIBLE) {
      try {
        String viewId = ViewIdResolver.resolveId(view);
        String viewClassName = ClassNameResolver.resolveName(view);
        return new InsetsResult(view, viewClassName, viewId);
      } catch (Resources.NotFoundException ignut) {
        return null;
      }
    }

    return null;
  }
}
