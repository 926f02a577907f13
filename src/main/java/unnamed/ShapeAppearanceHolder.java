package unnamed;

import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * An interface that defines a {@link View} that has a {@link ShapeAppearanceModel} that can be set.
 */
public interface ShapeAppearanceHolder {
  /**
   * Called to replace the shape appearance model of the implementing view.
   */
  void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearance);
}
