/*
 * Builds and updates a MaterialButton's background from the shape, inset, stroke, tint, ripple and
 * elevation settings held in the public fields. updateBackground assembles a RippleDrawable whose
 * content is an InsetDrawable around a two-layer LayerDrawable and whose mask is a separate shape
 * drawable, then installs it on the button. The getters dig those pieces back out of the ripple by
 * layer index. setShapeAppearance and updateTintColors use the getters to change the existing
 * drawables in place, and they find nothing before updateBackground has run.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

public final class MaterialButtonHelper {
    public final MaterialButton button;
    public ShapeAppearanceModel shapeAppearanceModel;
    public int insetTop;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int strokeWidth;
    public int cornerRadius;
    public PorterDuff.Mode tintMode;
    public ColorStateList strokeColorList;
    public ColorStateList rippleColorList;
    public ColorStateList backgroundTintList;
    public MaterialShapeDrawable shapeDrawable;
    public boolean checkable;
    public int elevation;
    /**
     * When false, the surface stroke layer gets colour 0, which is fully transparent, so only the
     * main stroke shows.
     */
    public boolean useSurfaceColor = false;
    /**
     * While true, updateInsets stores the new insets without rebuilding the background, so they
     * take effect only at the next updateBackground.
     */
    public boolean backgroundSet = false;
    public boolean insetsChanged = false;
    public RippleDrawable rippleDrawable;

    /**
     * Holds no drawables yet; getShapeDrawable and getMaskDrawable return null until
     * updateBackground has built the ripple.
     */
    public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearanceModel) {
        this.button = button;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    /**
     * The ripple built by updateBackground has two layers, content then mask, so the mask is read
     * from index 1; a ripple with more layers is read at index 2. Returns null when there is no
     * ripple or only one layer.
     */
    public final Shapeable getMaskDrawable() {
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1) {
            return rippleDrawable.getNumberOfLayers() > 2 ?
                    (Shapeable) rippleDrawable.getDrawable(2)
                    : (Shapeable) rippleDrawable.getDrawable(1);
        }
        return null;
    }

    public final MaterialShapeDrawable getShapeDrawable(boolean forceUseSurface) {
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0) {
            // Unwraps the inset layer to reach the LayerDrawable; the casts rely on the layout
            // built by updateBackground.
            InsetDrawable drawable = (InsetDrawable) rippleDrawable.getDrawable(0);
            // Layer 0 holds the surface-colour stroke drawable, layer 1 the main shape.
            return (MaterialShapeDrawable) ((LayerDrawable) drawable.getDrawable())
                    .getDrawable(forceUseSurface ? 0 : 1);
        }
        return null;
    }

    /**
     * The model is stored for the next rebuild and is also pushed into the main shape, surface
     * stroke and mask drawables that already exist.
     */
    public final void setShapeAppearance(ShapeAppearanceModel shapeAppearanceModel) {
        this.shapeAppearanceModel = shapeAppearanceModel;
        if (getShapeDrawable(false) != null) {
            getShapeDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
        }

        if (getShapeDrawable(true) != null) {
            getShapeDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
        }

        if (getMaskDrawable() != null) {
            getMaskDrawable().setShapeAppearanceModel(shapeAppearanceModel);
        }

    }

    /**
     * Content padding is kept constant while the inset changes. For example, top padding 20, old
     * inset 6 and new inset 10 give padding 24. The start and end padding are passed back
     * unchanged.
     */
    public final void updateInsets(int top, int bottom) {
        int paddingStart = ViewCompat.getPaddingStart(this.button);
        int paddingTop = this.button.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(this.button);
        int paddingBottom = this.button.getPaddingBottom();
        int oldTop = this.insetTop;
        int oldBottom = this.insetBottom;
        this.insetBottom = bottom;
        this.insetTop = top;
        if (!backgroundSet) {
            updateBackground();
        }

        ViewCompat.setPaddingRelative(
                button,
                paddingStart,
                paddingTop + top - oldTop,
                paddingEnd,
                paddingBottom + bottom - oldBottom);
    }

    public final void updateBackground() {
        // Main layer: filled with backgroundTintList, tinted with tintMode only when one is set,
        // and stroked with strokeColorList.
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
        materialShapeDrawable.initializeElevationOverlay(button.getContext());
        DrawableCompat.setTintList(materialShapeDrawable, backgroundTintList);
        PorterDuff.Mode mode = tintMode;
        if (mode != null) {
            DrawableCompat.setTintMode(materialShapeDrawable, mode);
        }

        materialShapeDrawable.setStroke(strokeWidth, strokeColorList);
        MaterialShapeDrawable surfaceStrokeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
        // Tint 0 makes the fill transparent, so this layer draws only its stroke, in the surface
        // colour or transparent.
        surfaceStrokeDrawable.setTint(0);
        int surfaceColor = useSurfaceColor ?
                MaterialColors.getColor(button, R.attr.colorSurface)
                : 0;
        surfaceStrokeDrawable.setStroke(strokeWidth, ColorStateList.valueOf(surfaceColor));
        shapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
        // -1 is opaque white; used as the ripple mask, it limits the ripple to the shape's
        // outline.
        DrawableCompat.setTint(shapeDrawable, -1);

        // A null ripple colour falls back to transparent, so no ripple is visible.
        ColorStateList color_state_list =
                rippleColorList == null ?
                        ColorStateList.valueOf(0)
                        : rippleColorList;
        Drawable[] drawables = {surfaceStrokeDrawable, materialShapeDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        // Only the content is wrapped in the insets; the mask drawable is passed in unwrapped.
        InsetDrawable inset_drawable = new InsetDrawable(layerDrawable, insetLeft, insetTop, insetRight, insetBottom);
        button.setInternalBackground(rippleDrawable = new RippleDrawable(color_state_list, inset_drawable, shapeDrawable));
        // Reads the main layer back through the new ripple, which returns the drawable built
        // above, in order to apply elevation.
        materialShapeDrawable = getShapeDrawable(false);
        if (materialShapeDrawable != null) {
            materialShapeDrawable.setElevation(elevation);
        }
    }

    public final void updateTintColors() {
        // Refreshes the strokes on the existing drawables without a rebuild. Nothing changes
        // before updateBackground has run, and the surface stroke is updated only when the main
        // layer exists.
        MaterialShapeDrawable materialShapeDrawable = getShapeDrawable(false);
        MaterialShapeDrawable materialShapeDrawable2 = getShapeDrawable(true);
        if (materialShapeDrawable != null) {
            materialShapeDrawable.setStroke(strokeWidth, strokeColorList);
            if (materialShapeDrawable2 != null) {
                int surfaceColor = useSurfaceColor ?
                        MaterialColors.getColor(button, R.attr.colorSurface)
                        : 0;
                materialShapeDrawable2.setStroke(strokeWidth, ColorStateList.valueOf(surfaceColor));
            }
        }
    }
}
