/*
 * Click listener that cancels a BottomSheetDialog only while it is showing, its l flag is set, and
 * the windowCloseOnTouchOutside theme attribute allows it.
 */
package unnamed;

import android.content.res.TypedArray;
import android.view.View;

public final class SheetCloseListener implements View.OnClickListener {
  public final com.google.android.material.bottomsheet.BottomSheetDialog sheet;

  public SheetCloseListener(com.google.android.material.bottomsheet.BottomSheetDialog sheet) {
    this.sheet = sheet;
  }

  @Override
  public final void onClick(View view) {
    com.google.android.material.bottomsheet.BottomSheetDialog sheet = this.sheet;
    if (sheet.l && sheet.isShowing()) {
      // The attribute is read once, defaulting to true, and stored in m. Setting n then lets later
      // clicks skip the lookup.
      if (!sheet.n) {
        TypedArray noPadding =
            sheet.getContext().obtainStyledAttributes(new int[] {android.R.attr.windowCloseOnTouchOutside});
        sheet.m = noPadding.getBoolean(0, true);
        // Recycling returns the TypedArray for reuse, so it must not be read afterwards.
        noPadding.recycle();
        sheet.n = true;
      }
      if (sheet.m) {
        sheet.cancel();
      }
    }
  }
}
