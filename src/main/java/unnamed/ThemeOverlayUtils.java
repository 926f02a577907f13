package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

/**
 * Wraps a Context with the material theme overlay, reusing the original Context
 * if it already wraps the same overlay.
 */
public final class ThemeOverlayUtils {
    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = {R.attr.materialThemeOverlay};

    /**
     * Returns a Context that wraps the passed in Context with the material themeOverlay attr
     * inflated from the values in the layout attrs. This modified Context can be used to inflate
     * views themed with the theme defined in materialThemeOverlay. If there is no
     * materialThemeOverlay in the provided attrs, or the Context already wraps it, the original
     * Context is returned.
     *
     * @param context  Original Context to wrap with the modified theme.
     * @param attrs    A set of attributes for the material themeOverlay attr to inflate.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style
     * resource that supplies default values for the view. Can be 0 to not look for defaults.
     * @param defStyleRes  A resource identifier of a style resource that supplies default values for
     * the view, used only if defStyleAttr is 0 or can not be found in the theme. Can be 0
     * to not look for defaults.
     * @return If there is a materialThemeOverlay attr set, a Context wrapping the original Context
     * with the materialThemeOverlay applied. Otherwise the original Context.
     */
    public static Context wrapWithOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // An overlay id of 0 means no materialThemeOverlay was found in attrs or the default
        // styles.
        TypedArray a = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);

        int themeEnforcementOverlay = a.getResourceId(0, 0);
        a.recycle();

        // Stops the same overlay being wrapped again when a view is inflated inside a context this
        // method already returned.
        final boolean alreadyWrapped = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == themeEnforcementOverlay;

        if (themeEnforcementOverlay != 0 && !alreadyWrapped) {
            ContextThemeWrapper themedContext = new ContextThemeWrapper(context, themeEnforcementOverlay);

            // Grab the original theme. We need to re-apply it over the enforcement theme.
            TypedArray ta = context.obtainStyledAttributes(attrs, themeAttrs);
            // The platform android:theme takes precedence, and the app theme attribute is used
            // only when it is absent.
            int appTheme = ta.getResourceId(0, 0);
            int androidXAppTheme = ta.getResourceId(1, 0);
            ta.recycle();

            if (appTheme == 0) {
                appTheme = androidXAppTheme;
            }

            // If still no theme found, can't do anything. There must be defaults somewhere else.
            if (appTheme != 0) {
                // Re-apply original theme and ensure that material theme attribute values are
                // preserved.
                themedContext.getTheme().applyStyle(appTheme, true);
            }
            return themedContext;
        }

        return context;
    }
}
