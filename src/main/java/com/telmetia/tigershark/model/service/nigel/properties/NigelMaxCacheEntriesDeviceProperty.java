package com.telmetia.tigershark.model.service.nigel.properties;

import unnamed.Logger2;
import unnamed.BitFieldProperty;

/**
 * Model class with Nigel max cache entries property.
 */

public class NigelMaxCacheEntriesDeviceProperty extends BitFieldProperty {

    public NigelMaxCacheEntriesDeviceProperty() {
        Logger2.log("Initiating class");
    }

    public NigelMaxCacheEntriesDeviceProperty(Integer currentValue, Integer minValue, Integer maxValue, int offset, int length, int fieldType) {
        super(currentValue, minValue, maxValue, offset, length, fieldType);
    }

    /**
     * Create new instance of data property by given values and initiate
     * it with stored data or with default values.
     *
     * @param data raw data.
     * @param offset offset.
     * @param length length.
     * @param format format.
     * @param min min value.
     * @param max max value.
     */
    public static NigelMaxCacheEntriesDeviceProperty initWithData(byte[] data, int offset, int length, int format, Integer min, Integer max) {

        // The device stores entries in units of five, so a stored 4 is shown as 20.
        Integer store = (Integer) BitFieldProperty.initWithData(data, offset, length, format, min, max).getValue();

        return new NigelMaxCacheEntriesDeviceProperty(store * 5, min, max, offset, length, format);
    }

    /**
     * Return new value by dividing original value by 5
     * @param value new value as Object
     * @return Object
     */
    @Override
    public Object tranformedValueBeforeApplyingChangesToData(Object value) {
        // Integer division truncates, so 23 is written as 4 and reads back as 20. A value that is
        // not a multiple of five is rounded down.
        return ((Number)(value)).intValue()/5;
    }
}
