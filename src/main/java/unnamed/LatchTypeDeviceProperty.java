package unnamed;

import java.io.Serializable;

/**
 * The latch type of a WAPM door (a NigelConstants.LockMode ordinal): three bits from bit 2 of
 * byte 4 of the basic online data, where an edited value is written back.
 */
public final class LatchTypeDeviceProperty extends BitFieldProperty {
    public LatchTypeDeviceProperty(Serializable value) {
        super(value, 4, 2, 3);
    }
}
