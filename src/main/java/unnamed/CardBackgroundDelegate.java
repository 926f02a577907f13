/*
 * Combines several small roles: it finds test-instrumentation arguments by reflection, creates
 * value containers, gives wall-clock time in seconds, and sets the padding of a card whose
 * background is a CardDrawable. updateCardPadding first copies the card's radius and padding flags
 * onto the drawable, rebuilding the shadow only when one of them changed. It then works out the
 * card's content padding from the drawable's radius and shadow size and applies it.
 */
package unnamed;

import android.os.Bundle;

import androidx.cardview.widget.CardView$a;

public final class CardBackgroundDelegate
    implements Provider, TimeSource
{

    //<editor-fold desc="Static Fields">
    // In order of priority
    public static final String[] INSTRUMENTATION_CLASS_NAMES = new String[]{
        "androidx.test.platform.app.InstrumentationRegistry",
            "androidx.test.InstrumentationRegistry"
    };

    public static final CardBackgroundDelegate INSTANCE = new CardBackgroundDelegate();

    public static final Sentinel CONDITION_FALSE_MARKER = new Sentinel("CONDITION_FALSE");
    //</editor-fold>

    //<editor-fold desc="Public Static Methods">
    /**
     * Reads the instrumentation arguments from the first registry class that can be loaded.
     */
    public
    static
    Bundle getTestArguments()
    {
        Bundle result = null;
        Exception error = null;

        // Tries each name in array order and stops at the first class whose static getArguments
        // call succeeds; a later success clears the error from an earlier failure.
        for(final String className : INSTRUMENTATION_CLASS_NAMES)
        {
            try
            {
                result = (Bundle) Class.forName(className).getMethod("getArguments").invoke(null);
                error = null;
                break;
            }
            catch (final Exception e)
            {
                error = e;
            }
        }

        // Throws only when every name failed, wrapping the last exception.
        if(error != null)
        {
            throw new IllegalStateException(error);
        }

        return result;
    }
    //</editor-fold>

    @Override
    public Object create()
    {
        return new ValueContainer<>();
    }

    @Override
    public double currentTimeSeconds()
    {
        // Milliseconds are scaled to seconds, so 1500 ms gives 1.5.
        return System.currentTimeMillis() * 0.001d;
    }

    public void updateCardPadding(CardViewRef cardViewRef, float radius) {
        CardView$a has = (CardView$a) cardViewRef;
        CardDrawable cardBackground = (CardDrawable) has.a;
        boolean useCompatPadding = has.this$0.getUseCompatPadding();
        boolean preventCornerOverlap = has.this$0.getPreventCornerOverlap();
        // The shadow is rebuilt and the drawable invalidated only when a value actually differs,
        // so repeated calls with the same settings cause no redraw.
        if (radius != cardBackground.radius
                || cardBackground.addCompatPadding != useCompatPadding
                || cardBackground.preventCornerOverlap != preventCornerOverlap) {
            cardBackground.radius = radius;
            cardBackground.addCompatPadding = useCompatPadding;
            cardBackground.preventCornerOverlap = preventCornerOverlap;
            cardBackground.rebuildShadow(null);
            cardBackground.invalidateSelf();
        }

        if (!has.this$0.getUseCompatPadding()) {
            // Without compat padding the card gets zero padding on all four sides.
            has.a(0, 0, 0, 0);
        } else {
            float radius1 = ((CardDrawable) has.a).radius;
            float maxElevation = ((CardDrawable) has.a).shadowSize;
            float horizontalPadding;
            if (has.this$0.getPreventCornerOverlap()) {
                // With corner-overlap prevention, the horizontal padding is the radius plus (1 -
                // COS_45) times the shadow size, rather than the bare radius.
                horizontalPadding = (float) ((1.0 - CardMath.COS_45) * maxElevation + radius1);
            } else {
                int secondaryConstant = CardMath.SECONDARY_CONSTANT;
                horizontalPadding = radius1;
            }

            // Both paddings are rounded up, so a computed 9.2 becomes 10 and the padding is never
            // below the computed amount.
            int hPadding = (int) Math.ceil(horizontalPadding);
            int vPadding = (int) Math.ceil(CardMath.calculateVerticalPadding(radius1, maxElevation, has.this$0.getPreventCornerOverlap()));
            // Left and right get the horizontal value, top and bottom the vertical one.
            has.a(hPadding, vPadding, hPadding, vPadding);
        }
    }
} // public final class CardBackgroundDelegate implements Provider, TimeSource
