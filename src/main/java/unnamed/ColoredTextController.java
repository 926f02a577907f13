package unnamed;

import com.telmetia.tigershark.R;

/**
 * A property row whose value is plain text; the screens colour that text to suit their theme.
 */
public abstract class ColoredTextController extends AbstractValueField {
    @Override
    public int getLayoutResId() {
        return R.layout.property_cell_text;
    }
}
