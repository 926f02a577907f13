package com.telmetia.tigershark.model.service.nigel.properties;

import unnamed.Logger2;
import unnamed.BitFieldProperty;

/**
 * Model class with Nigel WAPM first value device property.
 */

public class NigelWapmFirstValDeviceProperty extends BitFieldProperty {

    public NigelWapmFirstValDeviceProperty() {
        Logger2.log("Initiating class");
    }

    public NigelWapmFirstValDeviceProperty(Integer currentValue, int offset, int length, int fieldType) {
        super(currentValue, offset, length, fieldType);
    }

    public static NigelWapmFirstValDeviceProperty initWithData(byte[] data, int offset, int length, int fieldType) {

        Integer store = (Integer) BitFieldProperty.initWithData(data, offset, length, fieldType).getValue();

        // A stored 3 reads as 300.
        store =  store * 100;

        return new NigelWapmFirstValDeviceProperty(store, offset, length, fieldType);
    }

    /**
     * Return new value by dividing original value by 100
     * @param value new value as Object
     * @return Object
     */
    @Override
    public Object tranformedValueBeforeApplyingChangesToData(Object value) {

        // Integer division truncates, so 350 is written as 3 and reads back as 300.
        return ((Number)(value)).intValue()/100;
    }
}
