/*
 * Maps a mag-track bit field to a selection value and back. initWithData turns the raw bits 0x01,
 * 0x02 and 0x04 into 1, 2 and 3. tranformedValueBeforeApplyingChangesToData turns 1, 2 and 3 back
 * into 0x01, 0x02 and 0x04, and any other value becomes 0.
 */
package com.telmetia.tigershark.model.service.nigel.properties;

import unnamed.Logger2;
import unnamed.BitFieldProperty;

/**
 * Model class with Nigel Wapm mag track data property.
 */

public class NigelWapmMagTrackDeviceProperty extends BitFieldProperty {

    public NigelWapmMagTrackDeviceProperty() {
        Logger2.log("Initiating class");
    }

    public NigelWapmMagTrackDeviceProperty(Integer currentValue, int offset, int length, int fieldType) {
        super(currentValue, offset, length, fieldType);
    }

    public static NigelWapmMagTrackDeviceProperty initWithData(byte[] data, int offset, int length, int fieldType) {

        Integer store = (Integer) BitFieldProperty.initWithData(data, offset, length, fieldType).getValue();
        Integer newValue = 0;
        // The lowest set bit wins: raw 0x06 gives 2 and 0x05 gives 1, while a raw value with none
        // of these bits, such as 0x08, gives 0.
        if ((store & 0x01) > 0) {
            newValue = 1;
        } else if ((store & 0x02) > 0) {
            newValue = 2;
        } else if ((store & 0x04) > 0) {
            newValue = 3;
        }
        return new NigelWapmMagTrackDeviceProperty(newValue, offset, length, fieldType);
    }

    /**
     * Return new value by converting data
     * @param value new value as Object
     * @return Object
     */
    @Override
    public Object tranformedValueBeforeApplyingChangesToData(Object value) {

        Integer newValue = ((Number)(value)).intValue();
        // Unlisted selections such as 0 or 5 are written as 0.
        switch (newValue) {
            case 1:
                newValue = 1;
                break;
            case 2:
                newValue = 2;
                break;
            case 3:
                newValue = 4;
                break;
            default:
                newValue = 0;
                break;
        }
        return newValue;
    }
}
