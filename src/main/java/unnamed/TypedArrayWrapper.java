/*
 * Reads styled attributes from a TypedArray and resolves resource references through AppCompat, so
 * colors and drawables load the way AppCompat loads them. Create one with obtain or the
 * constructor, call the getters, and call recycle at the end. After that the wrapper must not be
 * read. getFont reuses a single TypedValue that it creates the first time it is needed.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.content.res.ResourcesCompat;

public final class TypedArrayWrapper {
    public final Context context;
    /**
     * Created the first time getFont runs with a font resource, then reused by later calls on this
     * wrapper.
     */
    public TypedValue cachedValue;
    public final TypedArray typedArray;

    public TypedArrayWrapper(Context context, TypedArray typedArray) {
        this.context = context;
        this.typedArray = typedArray;
    }

    public static TypedArrayWrapper obtain(Context context, AttributeSet attributeSet, int[] attrs, int defStyleAttr) {
        // Passes 0 as the default style resource, so only the attribute set and defStyleAttr
        // supply values.
        return new TypedArrayWrapper(context, context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, 0));
    }

    public boolean getBoolean(int index, boolean defaultValue) {
        return this.typedArray.getBoolean(index, defaultValue);
    }

    public ColorStateList getColorStateList(int index) {
        int colorResourceId;
        TypedArray typedArray = this.typedArray;
        // A resource reference is resolved through AppCompatResources first. If there is no reference,
        // or the lookup returns null, the array's own value is used (for example, an inline
        // color).
        if (typedArray.hasValue(index) && (colorResourceId = typedArray.getResourceId(index, 0)) != 0) {
            ColorStateList colorStateListForId = AppCompatResources.getColorStateList(this.context, colorResourceId);
            if (colorStateListForId != null) {
                return colorStateListForId;
            }
        }
        return typedArray.getColorStateList(index);
    }

    public int getDimensionPixelOffset(int index, int defaultValue) {
        return this.typedArray.getDimensionPixelOffset(index, defaultValue);
    }

    public int getDimensionPixelSize(int index, int defaultValue) {
        return this.typedArray.getDimensionPixelSize(index, defaultValue);
    }

    public Drawable getDrawable(int index) {
        int resId;
        TypedArray typedArray = this.typedArray;
        // A null from AppCompatResources is returned as is here. Unlike getColorStateList, this method
        // has no fallback.
        if (typedArray.hasValue(index) && (resId = typedArray.getResourceId(index, 0)) != 0) {
            return AppCompatResources.getDrawable(this.context, resId);
        }
        // With no value or no resource reference, the array's own drawable is returned, which may
        // be null.
        return typedArray.getDrawable(index);
    }

    /**
     * Returns a drawable only for a resource reference. A missing value or an inline value gives
     * null, with no fallback to the array.
     */
    public Drawable getCachedDrawable(int index) {
        if (this.typedArray.hasValue(index)) {
            int resId = this.typedArray.getResourceId(index, 0);
            if (resId != 0) {
                // The shared manager's methods hold its monitor.
                return AppCompatDrawableManager.get().getDrawable(this.context, resId);
            }
        }
        return null;
    }

    public Typeface getFont(int index, int styleFlags, ResourcesCompat.FontCallback callback) {
        Typeface font;
        int resourceId = this.typedArray.getResourceId(index, 0);
        // A missing attribute or a non-reference value has id 0 and gives null before any lookup.
        if (resourceId == 0) {
            return null;
        }
        if (this.cachedValue == null) {
            this.cachedValue = new TypedValue();
        }
        TypedValue cachedValue = this.cachedValue;
        // A restricted context gives null without trying to load the font, and the callback is not
        // passed on.
        if (this.context.isRestricted()) {
            font = null;
        } else {
            font = ResourcesCompat.getFont(this.context, resourceId, cachedValue, styleFlags, callback);
        }
        return font;
    }

    public int getInt(int index, int defaultValue) {
        return this.typedArray.getInt(index, defaultValue);
    }

    public int getResourceId(int index, int defaultValue) {
        return this.typedArray.getResourceId(index, defaultValue);
    }

    public String getString(int index) {
        return this.typedArray.getString(index);
    }

    public CharSequence getText(int index) {
        return this.typedArray.getText(index);
    }

    public boolean hasValue(int index) {
        return this.typedArray.hasValue(index);
    }

    /**
     * Returns the array to the system. Any getter called afterward reads a recycled TypedArray.
     */
    public void recycle() {
        this.typedArray.recycle();
    }
}
