/*
 * Gives a view an outline taken from its Chip's drawable, so the outline follows the chip's shape.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

public final class ChipOutlineProvider extends ViewOutlineProvider {
  public final Chip chip;

  public ChipOutlineProvider(Chip chip) {
    this.chip = chip;
  }

  @Override
  @TargetApi(21)
  public final void getOutline(View view, Outline outline) {
    // The outline comes from the stored chip, not from the view argument.
    com.google.android.material.chip.ChipDrawable chipDrawable = (com.google.android.material.chip.ChipDrawable) this.chip.getChipDrawable();
    if (chipDrawable != null) {
      chipDrawable.getOutline(outline);
    } else {
      // With no drawable, the outline is fully transparent, so it casts no visible shadow.
      outline.setAlpha(0.0f);
    }
  }
}
