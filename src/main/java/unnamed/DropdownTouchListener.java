/*
 * Touch listener for an AutoCompleteTextView. On finger lift it clears layout.j when more than 300
 * ms have passed since the time stored in layout.l, then passes layout and dropdown to b.d.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

public final class DropdownTouchListener implements View.OnTouchListener {

  public final com.google.android.material.textfield.b layout;
  public final AutoCompleteTextView dropdown;

  public DropdownTouchListener(com.google.android.material.textfield.b layout, AutoCompleteTextView dropdown) {
    this.layout = layout;
    this.dropdown = dropdown;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
      // Outside the 300 ms window after the last popup activation the popup state is reset.
      long elapsed = System.currentTimeMillis() - layout.l;
      // A negative difference, for example after the clock moved back, also clears the flag;
      // elapsed 450 clears it, elapsed 120 leaves it as it is.
      if (elapsed < 0L || elapsed > 300L) {
        layout.j = false;
      }
      com.google.android.material.textfield.b.d(layout, dropdown);
    }
    // Returning false leaves the event unconsumed, so the view still gets its normal touch
    // handling.
    return false;
  }
}
