/*
 * Animatable float property that applies one alpha to every direct child of a ViewGroup and stores
 * that value in a view tag so it can be read back.
 */
package unnamed;

import android.util.Property;
import android.view.ViewGroup;

import com.google.android.material.R;

/** A basic property for ViewGroups to set an alpha value on all children. */
public final class ChildrenAlphaProperty extends Property<ViewGroup, Float> {

  public static final ChildrenAlphaProperty INSTANCE = new ChildrenAlphaProperty();

  public ChildrenAlphaProperty() {
    super(Float.class, "childrenAlpha");
  }

  @Override
  public Float get(ViewGroup object) {
    Float value = (Float) object.getTag(R.id.mtrl_internal_children_alpha_tag);
    // Returns 1, fully opaque, until a value has been set through this property.
    return value != null ? value : 1f;
  }

  @Override
  public void set(ViewGroup object, Float value) {
    object.setTag(R.id.mtrl_internal_children_alpha_tag, value);
    for (int i = 0, count = object.getChildCount(); i < count; i++) {
      object.getChildAt(i).setAlpha(value);
    }
  }
}
