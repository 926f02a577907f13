package com.telmetia.tigershark.model.service.nigel.properties;

import unnamed.Logger2;
import unnamed.BitFieldProperty;

/**
 * Model class with Nigel WAPM door help open device property.
 */

public class NigelWapmDoorHelpOpenDeviceProperty extends BitFieldProperty {

    public NigelWapmDoorHelpOpenDeviceProperty() {
        Logger2.log("Initiating class");
    }

    public NigelWapmDoorHelpOpenDeviceProperty(Integer currentValue, int offset, int length, int fieldType) {
        super(currentValue, offset, length, fieldType);
    }

    public static NigelWapmDoorHelpOpenDeviceProperty initWithData(byte[] data, int offset, int length, int fieldType) {

        int store = (Integer) BitFieldProperty.initWithData(data, offset, length, fieldType).getValue();
        if (getDeviceInfo() != null) {
            // Only the presence of the PIM485 feature key is checked, not whether it is enabled.
            // With the key present, a stored 3 reads as 15 + 3*5 = 30.
            store = (getDeviceInfo().featureForKey("PIM485_FEATURE") != null) ? (15+(store*5)) : store;
        }
        return new NigelWapmDoorHelpOpenDeviceProperty(store, offset, length, fieldType);
    }

    /**
     * Return new value by subtracting 15 from the original value and dividing by 5 when the PIM485 feature key is present
     * @param value new value as Object
     * @return Object
     */
    @Override
    public Object tranformedValueBeforeApplyingChangesToData(Object value) {
        // This applies only with the PIM485 feature key present: 30 gives (30 - 15) / 5 = 3, and any value from 15 to 19
        // gives 0.
        if (getDeviceInfo() != null && getDeviceInfo().featureForKey("PIM485_FEATURE") != null) {
            return (((Number)(value)).intValue() - 15) / 5;
        }
        return ((Number)(value)).intValue();
    }
}
