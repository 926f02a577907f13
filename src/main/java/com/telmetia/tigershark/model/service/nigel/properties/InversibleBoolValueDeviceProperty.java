package com.telmetia.tigershark.model.service.nigel.properties;

import unnamed.Logger2;
import unnamed.BitFieldProperty;

/**
 * Nigel inversible bool value device property
 */

public class InversibleBoolValueDeviceProperty extends BitFieldProperty {

    public InversibleBoolValueDeviceProperty() {
        Logger2.log("Initiating class");
    }

    public InversibleBoolValueDeviceProperty(Boolean currentValue, int offset, int length) {
        super(currentValue, offset, length, 1);
    }

    public static InversibleBoolValueDeviceProperty initBooleanWithData(byte[] data, int offset, int length){

        // Unboxing a null value here throws NullPointerException.
        Boolean bool = (Boolean) BitFieldProperty.initBooleanWithData(data, offset, length).getValue();

        // The shown value is the negation of the stored bit.
        return new InversibleBoolValueDeviceProperty(!bool, offset, length);
    }

    /**
     * Return new value by inversing value
     * @param value new value as Object
     * @return Object
     */
    @Override
    public Object tranformedValueBeforeApplyingChangesToData(Object value) {
        // Negates the value back, so writing restores the original stored bit.
        return !(Boolean) value;
    }
}
