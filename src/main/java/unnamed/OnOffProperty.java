/*
 * Bit field property holding a Boolean, exchanged as the text On or Off.
 */
package unnamed;

import java.io.Serializable;

public final class OnOffProperty extends BitFieldProperty {

    public OnOffProperty(Serializable tag) {
        super(tag, 10, 0, 1);
    }

    @Override
    public final String getDtfValue() {
        return ((Boolean) getValue()).booleanValue() ? "On" : "Off";
    }

    @Override
    public final void setDtfValue(String dtfValue) {
        // Matching ignores case; any other text leaves the value unchanged.
        if (dtfValue.equalsIgnoreCase("On"))
            setValue(Boolean.TRUE);
        else if (dtfValue.equalsIgnoreCase("Off"))
            setValue(Boolean.FALSE);
    }
}
