/*
 * Drawable base that adds nothing; subclasses still implement Drawable's abstract methods.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class BaseDrawable extends Drawable {
  // Intentionally empty.
}
