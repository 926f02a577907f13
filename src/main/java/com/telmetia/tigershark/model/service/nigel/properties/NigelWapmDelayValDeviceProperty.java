package com.telmetia.tigershark.model.service.nigel.properties;

import unnamed.Logger2;
import unnamed.BitFieldProperty;

/**
 * Model class with Nigel wapm delay value property.
 */

public class NigelWapmDelayValDeviceProperty extends BitFieldProperty {

    public NigelWapmDelayValDeviceProperty() {
        Logger2.log("Initiating class");
    }

    public NigelWapmDelayValDeviceProperty(Integer currentValue, int offset, int length, int fieldType) {
        super(currentValue, offset, length, fieldType);
    }

    /**
     * Create new instance of data property by given values and initiate
     * it with stored data or with default values.
     *
     * @param data raw data.
     * @param offset offset.
     * @param length length.
     * @param fieldType format.
     */
    public static NigelWapmDelayValDeviceProperty initWithData(byte[] data, int offset, int length, int fieldType) {

        Integer store = (Integer) BitFieldProperty.initWithData(data, offset, length, fieldType).getValue();

        // Stored units are hundredths of the shown value, so a stored 3 reads as 300.
        store =  store * 100;
        return new NigelWapmDelayValDeviceProperty(store, offset, length, fieldType);
    }

    /**
     * Return new value by dividing original value by 100
     * @param value new value as Object
     * @return Object
     */
    @Override
    public Object tranformedValueBeforeApplyingChangesToData(Object value) {
        // Integer division truncates, so 350 is written as 3 and reads back as 300.
        return ((Number)(value)).intValue() / 100;
    }
}
