/*
 * SeekBar that lets a SeekBarTintHelper take part in drawable state changes and drawing. The
 * helper is created after the theme check and loads its attributes with the same seekBarStyle
 * default as the bar.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.R;

public final class TintedSeekBar extends SeekBar {
	public final SeekBarTintHelper tintHelper;

	public TintedSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs, R.attr.seekBarStyle);

		ThemeChecker.checkTheme(getContext(), this);

		tintHelper = new SeekBarTintHelper(this);
		tintHelper.loadFromAttributes(attrs, R.attr.seekBarStyle);
	}

	@Override
	public final void drawableStateChanged() {
		super.drawableStateChanged();
		SeekBarTintHelper helper = tintHelper;
		Drawable drawable = helper.drawable;
		if (drawable != null && drawable.isStateful()) {
			View view = helper.view;
			// setState reports whether the state actually changed, so a redraw is requested only
			// then.
			if (drawable.setState(view.getDrawableState())) {
				view.invalidateDrawable(drawable);
			}
		}
	}

	@Override
	public final void jumpDrawablesToCurrentState() {
		super.jumpDrawablesToCurrentState();
		SeekBarTintHelper helper = tintHelper;
		Drawable progressDrawable = helper.drawable;
		if (progressDrawable != null) {
			progressDrawable.jumpToCurrentState();
		}
	}

	@Override
	public final synchronized void onDraw(Canvas canvas) {
		// The helper draws after the bar itself, so its output sits on top.
		super.onDraw(canvas);
		tintHelper.draw(canvas);
	}
}
