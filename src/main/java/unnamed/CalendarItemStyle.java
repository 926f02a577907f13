/*
 * Describes the look of one calendar item and paints it onto a TextView. That look covers fill,
 * text and stroke colors, stroke width, corner shape and insets. fromStyle reads these values from
 * a style resource through the MaterialCalendarItem attributes and builds an instance. applyStyle
 * then turns the stored values into a layered background drawable.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.widget.TextView;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import androidx.core.view.ViewCompat;
import androidx.core.util.Preconditions;

public final class CalendarItemStyle {
    public final Rect insets;
    public final ColorStateList textColor;
    public final ColorStateList fillColor;
    public final ColorStateList strokeColor;
    public final int strokeWidth;
    public final ShapeAppearanceModel shapeModel;

    public CalendarItemStyle(ColorStateList fill,
                             ColorStateList text,
                             ColorStateList stroke,
                             int strokeWidth,
                             ShapeAppearanceModel shapeModel,
                             Rect insets) {
        // Each inset side is checked, and a negative one throws IllegalArgumentException before
        // any field is set.
        Preconditions.checkArgumentNonnegative(insets.left);
        Preconditions.checkArgumentNonnegative(insets.top);
        Preconditions.checkArgumentNonnegative(insets.right);
        Preconditions.checkArgumentNonnegative(insets.bottom);
        this.fillColor = fill;
        this.textColor = text;
        this.strokeColor = stroke;
        this.strokeWidth = strokeWidth;
        this.shapeModel = shapeModel;
        this.insets = insets;
    }

    public static CalendarItemStyle fromStyle(Context context, int itemStyle) {
        // A style id of 0 is rejected with IllegalArgumentException before any attributes are
        // read.
        Preconditions.checkArgument(itemStyle != 0, "Cannot create a CalendarItemStyle with a styleResId of 0");
        TypedArray array = context.obtainStyledAttributes(itemStyle, R.styleable.MaterialCalendarItem);

        // Missing inset attributes default to 0 pixels, which passes the constructor checks.
        Rect insets = new Rect(
                array.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetLeft, 0),
                array.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetTop, 0),
                array.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetRight, 0),
                array.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetBottom, 0));

        ColorStateList backgroundColor =
                MaterialResources.getColorStateList(context, array, R.styleable.MaterialCalendarItem_itemFillColor);
        ColorStateList textColor =
                MaterialResources.getColorStateList(context, array, R.styleable.MaterialCalendarItem_itemTextColor);
        ColorStateList strokeColor =
                MaterialResources.getColorStateList(context, array, R.styleable.MaterialCalendarItem_itemStrokeColor);
        int strokeWidth =
                array.getDimensionPixelSize(R.styleable.MaterialCalendarItem_itemStrokeWidth, 0);
        // Both ids default to 0 when unset. The builder applies the overlay on top of the base
        // shape appearance.
        int shapeAppearanceResId =
                array.getResourceId(R.styleable.MaterialCalendarItem_itemShapeAppearance, 0);
        int localShapeAppearanceOverlayId =
                array.getResourceId(R.styleable.MaterialCalendarItem_itemShapeAppearanceOverlay, 0);
        ShapeAppearanceModel shapeAppearanceModel =
                ShapeAppearanceModel.builder(context, shapeAppearanceResId, localShapeAppearanceOverlayId).build();
        // Recycled only after every attribute has been read, because a TypedArray must not be used
        // after recycle.
        array.recycle();
        return new CalendarItemStyle(
                backgroundColor, textColor, strokeColor, strokeWidth, shapeAppearanceModel, insets);
    }

    public final void applyStyle(TextView target) {
        // Two drawables share the shape: one is painted, and the other serves only as the ripple
        // mask, so the ripple is clipped to the same outline.
        MaterialShapeDrawable backgroundDrawable = new MaterialShapeDrawable();
        MaterialShapeDrawable maskDrawable = new MaterialShapeDrawable();
        backgroundDrawable.setShapeAppearanceModel(shapeModel);
        maskDrawable.setShapeAppearanceModel(shapeModel);
        backgroundDrawable.setFillColor(fillColor);
        backgroundDrawable.setStroke(strokeWidth, strokeColor);
        // The ripple uses the text colors at alpha 30 of 255, roughly 12% opacity, in every state.
        ColorStateList rippleColor = textColor.withAlpha(30);
        target.setTextColor(textColor);
        Drawable background =
                new RippleDrawable(rippleColor, backgroundDrawable, maskDrawable);
        // The inset wraps the ripple, so both the background and the touch feedback shrink inward.
        // Example: insets of 4 on each side of a 48x48 view draw them in the central 40x40 area.
        background =
                new InsetDrawable(
                        background, insets.left, insets.top, insets.right, insets.bottom);
        ViewCompat.setBackground(target, background);
    }
}
