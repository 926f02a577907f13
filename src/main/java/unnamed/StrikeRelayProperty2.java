/*
 * A bit-field boolean shown in DTF text as "Strike" for true and "Relay" for false. setDtfValue
 * matches either word ignoring case and leaves the value unchanged for any other text.
 */
package unnamed;

import java.io.Serializable;

public final class StrikeRelayProperty2 extends BitFieldProperty {
	public StrikeRelayProperty2(Serializable serializable) {
		super(serializable, 4, 5, 1);
	}

	@Override
	public final String getDtfValue() {
        return ((Boolean) getValue()).booleanValue() ? "Strike" : "Relay";
    }

	@Override
	public final void setDtfValue(String str) {
        if (str.equalsIgnoreCase("Relay")) {
            setValue(Boolean.FALSE);
        } else if (str.equalsIgnoreCase("Strike")) {
            setValue(Boolean.TRUE);
        }
    }
}
