package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.R;
import androidx.appcompat.widget.ActionMenuView;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * Base class for action bar views. It holds a popup-themed context, the content height and the
 * fade-in or fade-out visibility state.
 */
public abstract class AbstractActionBarView extends ViewGroup {

  public final VisibilityAnimatorListener visibilityListener = new VisibilityAnimatorListener();
  public ActionMenuView actionMenu;
  public boolean handledHover;
  public boolean handledTouch;
  public androidx.appcompat.widget.a actionBarImpl;
  public final Context context;
  public ViewPropertyAnimatorCompat animation;
  public int contentHeight;


  public AbstractActionBarView(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AbstractActionBarView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    final TypedValue outValue = new TypedValue();
    // Wraps the context only when the theme names a real actionBarPopupTheme resource; otherwise
    // the given context is used as is.
    if (context.getTheme().resolveAttribute(R.attr.actionBarPopupTheme, outValue, true) && outValue.resourceId != 0) {
      this.context = new ContextThemeWrapper(context, outValue.resourceId);
    } else {
      this.context = context;
    }
  }

  @Override
  public final void onConfigurationChanged(final Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    // Action bar can change size on configuration changes.
    // Reread the desired height from the theme-specified style.
    final TypedArray a = getContext().obtainStyledAttributes(null, R.styleable.ActionBar, R.attr.actionBarStyle, 0);
    // Falls back to 0 when the style has no height; setContentHeight also requests a layout.
    setContentHeight(a.getLayoutDimension(R.styleable.ActionBar_height, 0));

    // The TypedArray must not be used after recycle.
    a.recycle();
    if (actionBarImpl != null) {
      // Recompute how many action buttons fit the current screen size.
      final Configuration presenterConfig = actionBarImpl.e.getResources().getConfiguration();
      final int screenWidthDp = presenterConfig.screenWidthDp;
      final int screenHeightDp = presenterConfig.screenHeightDp;
      // Examples: width 320 with smallest width 320 gives 2; width 411 by height 731 gives 3;
      // width 600 by height 1000 gives 4; widths over 600 give 5.
      actionBarImpl.s = presenterConfig.smallestScreenWidthDp <= 600 && screenWidthDp <= 600
          && (screenWidthDp <= 960 || screenHeightDp <= 720)
          && (screenWidthDp <= 720 || screenHeightDp <= 960)
          ? screenWidthDp < 500 && (screenWidthDp <= 640 || screenHeightDp <= 480)
          && (screenWidthDp <= 480 || screenHeightDp <= 640) ? screenWidthDp >= 360 ? 3 : 2 : 4 : 5;
      final androidx.appcompat.view.menu.f menu = actionBarImpl.f;
      if (menu != null) {
        menu.p(true);
      }
    }
  }

  public int getContentHeight() {
    return contentHeight;
  }

  public void setContentHeight(final int height) {
    contentHeight = height;
    requestLayout();
  }

  @Override
  public final boolean onHoverEvent(final MotionEvent ev) {
    // Always returns true, so hover events never reach views behind the bar. super sees a hover
    // sequence only if it handled the enter event.
    final int action = ev.getActionMasked();

    if (action == MotionEvent.ACTION_HOVER_ENTER) {
      handledHover = false;
    }

    boolean handled = handledHover;
    if (!handledHover) {
      handled = super.onHoverEvent(ev);
      if (action == MotionEvent.ACTION_HOVER_ENTER && !handled) {
        // An unhandled hover enter makes the rest of this hover sequence skip the super call.
        handledHover = true;
      }
    }

    // Exit and cancel reset the flag so the next sequence starts fresh.
    if (action == MotionEvent.ACTION_HOVER_EXIT || action == MotionEvent.ACTION_CANCEL) {
      handledHover = false;
    }
    return true;
  }


  @Override
  public final boolean onTouchEvent(final MotionEvent ev) {
    // Always returns true, so touches never fall through the bar. super sees a gesture only if it
    // handled the down event.
    final int action = ev.getActionMasked();

    if (action == MotionEvent.ACTION_DOWN) {
      handledTouch = false;
    }

    boolean handled = handledTouch;
    if (!handledTouch) {
      handled = super.onTouchEvent(ev);
      if (action == MotionEvent.ACTION_DOWN && !handled) {
        // An unhandled down event makes the rest of this gesture skip the super call.
        handledTouch = true;
      }
    }

    if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_CANCEL)) {
      handledTouch = false;
    }
    return true;
  }

  @Override
  public void setVisibility(final int visibility) {
    // Setting the same visibility does nothing and leaves a running animation alone. A new value
    // cancels the animation so its listener cannot override it.
    if (visibility != getVisibility()) {
      if (animation != null) {
        animation.cancel();
      }
      super.setVisibility(visibility);
    }
  }

  /**
   * Animate the visibility of this view to a given target.
   *
   * @param visibility  The visibility to animate to; {@link View#VISIBLE} fades in, anything else fades out
   * @param duration The length of time in milliseconds to run the visibility animation
   */
  public final ViewPropertyAnimatorCompat animateVisibility(final int visibility, final long duration) {
    // Only one animation runs at a time, so only the newest target is applied.
    if (animation != null) {
      animation.cancel();
    }

    if (visibility == View.VISIBLE) {
      // The fade-in starts from 0 only when the view is hidden, so a visible view does not
      // flicker.
      if (getVisibility() != View.VISIBLE) {
        setAlpha(0f);
      }
      final ViewPropertyAnimatorCompat anim = ViewCompat.animate(this);
      anim.alpha(1f);
      anim.setDuration(duration);
      animation = anim;

      visibilityListener.visibilityTarget = visibility;
      anim.setListener(visibilityListener);
      return anim;
    } else {
      final ViewPropertyAnimatorCompat anim = ViewCompat.animate(this);
      anim.alpha(0f);
      anim.setDuration(duration);
      animation = anim;

      visibilityListener.visibilityTarget = visibility;
      anim.setListener(visibilityListener);
      return anim;
    }
  }

  public int getAnimatedVisibility() {
    // While an animation is running, this reports the target visibility instead of the current
    // one.
    return animation != null ? visibilityListener.visibilityTarget : getVisibility();
  }

  /**
   * Listener that tracks the visibility this view is animating towards.
   */
  public final class VisibilityAnimatorListener implements ViewLifecycleCallbacks {

    public int visibilityTarget;

    public boolean cancelled = false;

    /**
     * Clears animation and applies the target unless onViewReady marked the animation cancelled.
     */
    @Override
    public final void onStarted() {
      if (!cancelled) {
        animation = null;

        // Apply the target visibility without cancelling the animation again.
        AbstractActionBarView.super.setVisibility(visibilityTarget);
      }
    }

    @Override
    public final void onViewReady(final View view) {
      cancelled = true;
    }

    @Override
    public final void onStopped() {
      // Calls super directly so that this class's setVisibility does not cancel the animation. It
      // also resets cancelled so the listener can be reused.
      AbstractActionBarView.super.setVisibility(View.VISIBLE);
      cancelled = false;
    }
  }

  /**
   * Measures {@code child} at most {@code availableWidth} wide and returns the width left over.
   *
   * @param child Child to be measured
   * @param availableWidth Available width
   * @param parentHeightMeasureSpec Height measure spec of the parent container
   * @return The remaining width, never negative
   */
  public static int measureChildWidth(final View child,
                                      final int availableWidth, final int parentHeightMeasureSpec) {
    final int childWidthSpec = MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST);
    child.measure(childWidthSpec, parentHeightMeasureSpec);
    // A child wider than the space gives 0, e.g. 100 available with a 130 wide child.
    return Math.max(0, availableWidth - child.getMeasuredWidth());
  }

  // Lays the child out vertically centred, starting at rightOffset (ending there when RTL);
  // returns the signed horizontal space it took.
  public static int layoutChildHorizontal(final int rightOffset, final int top, final int height,
                                          final View child,
                                          final boolean isRtl) {
    final int width = child.getMeasuredWidth();
    // Centres the child: height 56 and a child 24 high give top + 16; odd differences round down.
    final int childTop = top + (height - child.getMeasuredHeight()) / 2;

    if (isRtl) {
      child.layout(rightOffset - width, childTop, rightOffset, childTop + child.getMeasuredHeight());
    } else {
      child.layout(rightOffset, childTop, rightOffset + width, childTop + child.getMeasuredHeight());
    }
    // The caller adds this to its offset, so in RTL the offset moves left.
    return isRtl ? -width : width;
  }
}
