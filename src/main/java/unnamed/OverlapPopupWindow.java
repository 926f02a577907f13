/*
 * PopupWindow that reads two AppCompat style attributes in its constructor: the overlap-anchor
 * flag and a popup background resolved through AppCompatResources. The three overridden show and
 * update methods only call the superclass.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.R;
import androidx.appcompat.content.res.AppCompatResources;

public final class OverlapPopupWindow extends PopupWindow {
  public OverlapPopupWindow(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
    TypedArray a =
        context.obtainStyledAttributes(attrs, R.styleable.PopupWindow, defStyle, defStyleRes);

    // Overlap is set only when the attribute is present, so otherwise the default stays untouched.
    if (a.hasValue(R.styleable.PopupWindow_overlapAnchor)) {
      PopupWindowCompat.setOverlapAnchor(
          this, a.getBoolean(R.styleable.PopupWindow_overlapAnchor, false));
    }

    Drawable bg = null;
    if (a.hasValue(R.styleable.PopupWindow_android_popupBackground)) {
      final int bgResId = a.getResourceId(R.styleable.PopupWindow_android_popupBackground, 0);
      // A resource id is resolved through AppCompatResources. An inline value (id 0) is read from the
      // TypedArray instead.
      if (bgResId != 0) {
        bg = AppCompatResources.getDrawable(context, bgResId);
      } else {
        bg = a.getDrawable(R.styleable.PopupWindow_android_popupBackground);
      }
    }
    // The background is always set, to null when the attribute is missing, replacing whatever the
    // superclass constructor set.
    setBackgroundDrawable(bg);
    // The TypedArray is recycled only after every attribute has been read, since it must not be
    // used once recycled.
    a.recycle();
  }

  @Override
  public final void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
    super.showAsDropDown(anchor, xoff, yoff, gravity);
  }

  @Override
  public final void showAsDropDown(View anchor, int xoff, int yoff) {
    super.showAsDropDown(anchor, xoff, yoff);
  }

  @Override
  public final void update(View anchor, int xoff, int yoff, int width, int height) {
    super.update(anchor, xoff, yoff, width, height);
  }
}
