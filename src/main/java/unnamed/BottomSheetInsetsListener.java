package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A window insets listener that updates the padding of the bottom sheet according to the insets.
 * Different directions can be disabled independently. The change is both applied in the layout and
 * the behavior. The final padding of the layout is a sum of the inset and the initial padding.
 */
public final class BottomSheetInsetsListener implements ApplyInsetsListener {

  public final ViewInsetsUtils.InsetsCallback sheetHolder;
  public final ViewInsetsUtils.RelativePadding initialPadding;

  /**
   * Constructs an insets listener.
   */
  public BottomSheetInsetsListener(BottomSheetInsetsCallback sheetHolder, ViewInsetsUtils.RelativePadding initialPadding) {
    this.sheetHolder = sheetHolder;
    this.initialPadding = initialPadding;
  }

  @Override
  public final InsetsCompat onApplyWindowInsets(View v, InsetsCompat insets) {
    // The field is only ever set from the BottomSheetInsetsCallback constructor parameter, so this
    // cast holds.
    BottomSheetInsetsCallback callback = (BottomSheetInsetsCallback) sheetHolder;
    BottomSheetBehavior currentBottomSheetBehavior = callback.behavior;
    // The top inset is always recorded on the behavior, whatever the padding flags say; it is
    // never added to the padding.
    currentBottomSheetBehavior.insetTop = insets.getSystemWindowInsetTop();

    boolean isLayoutRtl = ViewInsetsUtils.isLayoutRtl(v);

    // If the view already has its own padding, keeps it after inset is applied.
    int paddingLeft = v.getPaddingLeft();
    int paddingRight = v.getPaddingRight();
    int paddingBottom = v.getPaddingBottom();
    // Bottom padding is the inset plus the initial padding, e.g. an inset of 48 and an initial
    // bottom of 8 give 56.
    if (currentBottomSheetBehavior.paddingBottomSystemWindowInsets) {
      currentBottomSheetBehavior.insetBottom = insets.getSystemWindowInsetBottom();
      paddingBottom = currentBottomSheetBehavior.insetBottom + initialPadding.bottom;
    }
    if (currentBottomSheetBehavior.paddingLeftSystemWindowInsets) {
      // Initial padding is relative, so in RTL layouts the end value sits on the left and the
      // start value on the right.
      paddingLeft = (isLayoutRtl ? initialPadding.end : initialPadding.start) + insets.getSystemWindowInsetLeft();
    }
    if (currentBottomSheetBehavior.paddingRightSystemWindowInsets) {
      paddingRight = (isLayoutRtl ? initialPadding.start : initialPadding.end) + insets.getSystemWindowInsetRight();
    }
    // Top padding keeps its current value, and a side whose flag is off keeps its current padding.
    v.setPadding(paddingLeft, v.getPaddingTop(), paddingRight, paddingBottom);

    boolean fitSheetInWindow = callback.handleGestureInsets;
    if (fitSheetInWindow) {
      // Remember the bottom gesture inset on the behavior.
      currentBottomSheetBehavior.gestureInsetBottom = insets.impl.getMandatorySystemGestureInsets().bottom;
    }
    // L() runs only when the bottom inset or the gesture inset may have been updated above.
    if (currentBottomSheetBehavior.paddingBottomSystemWindowInsets || fitSheetInWindow) {
      currentBottomSheetBehavior.L();
    }
    return insets;
  }
}
