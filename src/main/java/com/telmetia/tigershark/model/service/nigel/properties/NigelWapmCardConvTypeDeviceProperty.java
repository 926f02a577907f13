/*
 * Converts a WAPM card conversion type field between its raw device encoding and a selection value
 * of 0, 1 or 2. initWithData reads the raw field through BitFieldProperty. When the AP feature is
 * enabled, it maps ApolloWLLockCardConvType entries to 0, 1 or 2, and an enabled NW or MA feature
 * then forces the result to 0. tranformedValueBeforeApplyingChangesToData reverses the mapping for
 * the AP feature only. Both directions look features up through getDeviceInfo and treat a null
 * device info as having no features.
 */
package com.telmetia.tigershark.model.service.nigel.properties;

import com.telmetia.tigershark.model.service.nigel.commands.NigelConstants;

import unnamed.Logger2;
import unnamed.BitFieldProperty;
import unnamed.FeatureValue;

/**
 * Model class for Nigel WAPM card conversion type data property.
 */

public class NigelWapmCardConvTypeDeviceProperty extends BitFieldProperty {

    public NigelWapmCardConvTypeDeviceProperty() {
        Logger2.log("Initiating class");
    }

    public NigelWapmCardConvTypeDeviceProperty(Integer currentValue, int offset, int length, int fieldType) {
        super(currentValue, offset, length, fieldType);
    }

    public static NigelWapmCardConvTypeDeviceProperty initWithData(byte[] data, int offset, int length, int fieldType) {

        int store = (Integer) BitFieldProperty.initWithData(data, offset, length, fieldType).getValue();

        FeatureValue apFeature = null;
        if(getDeviceInfo() != null) {
            apFeature = getDeviceInfo().featureForKey("SERIAL_PIM_485_AP_FEATURE");
        }
        if (apFeature != null && apFeature.isEnabled()) {
            // Any of the six NONE variants reads as 0, AP485_M3 reads as 1 and AP485_M1 reads as
            // 2; a type with no case keeps the raw value.
            NigelConstants.ApolloWLLockCardConvType wlType = NigelConstants.ApolloWLLockCardConvType.getWapmTypeByValue(store);
            switch (wlType) {
                case APOLLO_WL_LOCK_CARD_CONV_TYPE_NONE_1:
                case APOLLO_WL_LOCK_CARD_CONV_TYPE_NONE_2:
                case APOLLO_WL_LOCK_CARD_CONV_TYPE_NONE_3:
                case APOLLO_WL_LOCK_CARD_CONV_TYPE_NONE_4:
                case APOLLO_WL_LOCK_CARD_CONV_TYPE_NONE_5:
                case APOLLO_WL_LOCK_CARD_CONV_TYPE_NONE_6:
                    store = 0;
                    break;
                case APOLLO_WL_LOCK_CARD_CONV_TYPE_AP485_M3:
                    store = 1;
                    break;
                case APOLLO_WL_LOCK_CARD_CONV_TYPE_AP485_M1:
                    store = 2;
                    break;
            }
        }

        FeatureValue nwFeature = null;
        FeatureValue nw2Feature = null;
        if(getDeviceInfo() != null) {
            nwFeature = getDeviceInfo().featureForKey("SERIAL_PIM_485_NW_FEATURE");
        }
        if(getDeviceInfo() != null){
            nw2Feature = getDeviceInfo().featureForKey("SERIAL_PIM_485_MA_FEATURE");
        }
        // This check runs after the AP mapping, so an enabled NW or MA feature forces 0 even when
        // the AP feature has already mapped the value.
        if ((nwFeature != null && nwFeature.isEnabled()) || (nw2Feature != null && nw2Feature.isEnabled())) {
            store = 0;
        }
        return new NigelWapmCardConvTypeDeviceProperty(store, offset, length, fieldType);
    }

    /**
     * Return new value by converting data
     * @param value new value as Object
     * @return Object
     */
    @Override
    public Object tranformedValueBeforeApplyingChangesToData(Object value) {
        // The value is narrowed to a byte first, so it is compared and returned as a Byte; for
        // example, 258 becomes 2.
        Byte newValue = ((Number)(value)).byteValue();
        FeatureValue apFeature = null;
        if (getDeviceInfo() != null) {
            apFeature = getDeviceInfo().featureForKey("SERIAL_PIM_485_AP_FEATURE");
        }
        // Only the AP feature triggers the reverse mapping; with just NW or MA enabled, the
        // selection byte is written as it is.
        if (apFeature != null && apFeature.isEnabled()) {
            // 0 maps back to NONE_1 only, so a device read as any other NONE variant is written
            // back with NONE_1's byte. Values other than 0, 1 or 2 pass through as the narrowed
            // byte.
            if (newValue == 0) {
                newValue = NigelConstants.ApolloWLLockCardConvType.APOLLO_WL_LOCK_CARD_CONV_TYPE_NONE_1.getByteOrdinal();
            } else if (newValue == 1) {
                newValue = NigelConstants.ApolloWLLockCardConvType.APOLLO_WL_LOCK_CARD_CONV_TYPE_AP485_M3.getByteOrdinal();
            } else if (newValue == 2) {
                newValue = NigelConstants.ApolloWLLockCardConvType.APOLLO_WL_LOCK_CARD_CONV_TYPE_AP485_M1.getByteOrdinal();
            }
        }
        return newValue;
    }
}
