/*
 * Translates the relatch-after field between device codes and BoundedValue.RelockMode ordinals.
 * initWithData reads the raw code and replaces 0 or 1 with the TIMER_ONLY ordinal, 2 with
 * DOOR_CLOSE_OR_TIMER and 3 with DOOR_OPEN_OR_TIMER; other codes are kept as read. The reverse
 * transform looks the selected value up with RelockMode.getTypeByValue and writes device code 0, 2
 * or 3.
 */
package com.telmetia.tigershark.model.service.nigel.properties;

import com.telmetia.tigershark.model.functional.parser.BoundedValue;

import unnamed.Logger2;
import unnamed.BitFieldProperty;

/**
 * Model class with Nigel WAPM relatch after device property.
 */

public class NigelWapmRelatchAfterDeviceProperty extends BitFieldProperty {

    public NigelWapmRelatchAfterDeviceProperty(Integer currentValue, int offset, int length, int fieldType) {
        super(currentValue, offset, length, fieldType);
    }

    public NigelWapmRelatchAfterDeviceProperty() {
        Logger2.log("Initiating class");
    }

    public static NigelWapmRelatchAfterDeviceProperty initWithData(byte[] data, int offset, int length, int fieldType) {

        Integer store = (Integer) BitFieldProperty.initWithData(data, offset, length, fieldType).getValue();

        // convert the device value to a relock mode ordinal
        switch (store) {
            // Codes 0 and 1 both read as TIMER_ONLY, so a device holding 1 is written back as 0 by
            // the reverse transform.
            case 1:
                store = BoundedValue.RelockMode.TIMER_ONLY.ordinal();
                break;
            case 2:
                store = BoundedValue.RelockMode.DOOR_CLOSE_OR_TIMER.ordinal();
                break;
            case 3:
                store = BoundedValue.RelockMode.DOOR_OPEN_OR_TIMER.ordinal();
                break;
            case 0:
                store = BoundedValue.RelockMode.TIMER_ONLY.ordinal();
                break;
        }

        return new NigelWapmRelatchAfterDeviceProperty(store, offset, length, fieldType);
    }

    /**
     * Return new value by converting data
     * @param value new value as Object
     * @return Object
     */
    @Override
    public Object tranformedValueBeforeApplyingChangesToData(Object value) {
        // The value is narrowed to a byte before the lookup, so every branch returns a Byte.
        Byte newValue = ((Number)(value)).byteValue();

        switch (BoundedValue.RelockMode.getTypeByValue(newValue)) {
        case TIMER_ONLY:
            newValue = 0;
            break;
        case DOOR_CLOSE_OR_TIMER:
            newValue = 2;
            break;
        case DOOR_OPEN_OR_TIMER:
            newValue = 3;
            break;
        // Any other mode leaves the narrowed value unchanged.
        default:
            break;
        }
        return newValue;
    }
}
