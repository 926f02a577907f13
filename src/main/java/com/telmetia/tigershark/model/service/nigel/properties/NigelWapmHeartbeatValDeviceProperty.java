package com.telmetia.tigershark.model.service.nigel.properties;

import com.telmetia.tigershark.model.service.nigel.commands.NigelConstants;

import java.io.Serializable;

import unnamed.Logger2;
import unnamed.BitFieldProperty;

/**
 * Model class with Nigel WAPM heartbeat value property
 */

public class NigelWapmHeartbeatValDeviceProperty extends BitFieldProperty {

    // Data members
    public NigelConstants.WAPM_TYPE wapmType = NigelConstants.WAPM_TYPE.WAPM_UNKNOWN;

    public NigelWapmHeartbeatValDeviceProperty() {
        Logger2.log("Initiating class");
    }

    public NigelWapmHeartbeatValDeviceProperty(Integer currentValue, int offset, int length, NigelConstants.WAPM_TYPE wapmType) {
        // The field type is always 16 for this property.
        super(currentValue, offset, length, 16);

        // Field initializers run only after super returns, so this.wapmType is still WAPM_UNKNOWN
        // here. The check below compares against that value.
        Logger2.log("setWapmType: " + wapmType + " wapmType:" + this.wapmType + " currentValue:" + ((Integer) getValue()).intValue());

        // Re-scale the current value when the WAPM type changes
        if (this.wapmType != wapmType) {
            Logger2.log("setWapmType");
            NigelConstants.WAPM_TYPE oldWapmType = this.wapmType;
            this.wapmType = wapmType;

            boolean oldValueWasTransformed = shouldTransformValue(oldWapmType);
            boolean shouldTransformValue = shouldTransformValue(this.wapmType);

            Logger2.log("oldValueWasTransformed: " + oldValueWasTransformed + " shouldTransformValue:" + shouldTransformValue);
            // Scaling changes only when the two types disagree. For example, 60 read as UNKNOWN on
            // a non-WRI device becomes 4 for WAPM_WRI400.
            if (oldValueWasTransformed && (!shouldTransformValue)) {
                int value = (Integer) getValue();
                Logger2.log("reverseTransform");

                setValue(value / 15, true);
            } else if (shouldTransformValue && (!oldValueWasTransformed)) {
                int value = (Integer) getValue();
                Logger2.log("transformHeartbeatValue");

                setValue(value * 15, true);
            }
        }
    }



    /**
     * Should we transform the value for this WAPM type?
     * @param wapmType WAPM device type
     * @return true if we should transform, false otherwise.
     */
    public static boolean shouldTransformValue(NigelConstants.WAPM_TYPE wapmType) {
        // Returns true unless the type is WAPM_WRI400 or the device info reports a WRI. With no
        // device info, only the type decides.
        return (NigelConstants.WAPM_TYPE.WAPM_WRI400 != wapmType)
                && (getDeviceInfo() == null || !getDeviceInfo().isWRI());
    }

    /**
     * Create new instance of data property by given values and initiate
     * it with stored data or with default values.
     *
     * @param data raw data.
     * @param offset offset.
     * @param length length.
     * @param wapmType WAPM device type.
     */
    public static NigelWapmHeartbeatValDeviceProperty initWithData(byte[] data, int offset, int length, NigelConstants.WAPM_TYPE wapmType) {

        int store = (Integer) BitFieldProperty.initWithData(data, offset, length, 16).getValue();

        // Scale the stored value unless the selected device is a WRI
        if (shouldTransformValue(NigelConstants.WAPM_TYPE.WAPM_UNKNOWN)) {
            Integer transformedValue = store * 15;
            return new NigelWapmHeartbeatValDeviceProperty(transformedValue, offset, length, wapmType);
        }

        return new NigelWapmHeartbeatValDeviceProperty(store, offset, length, wapmType);
    }

    /**
     * Does the current value as set on the lock correspond to a transformed value?
     *
     * @return true if the current value equals the initial value divided by 15.
     */
    public boolean checkIfTransformedValue() {

        // An initial value must exist, else we can't check initial value...
        if (initialValue == null || currentValue == null) {
            return false;
        }

        // Did the initial value match the transformed value?
        int initialValue15th = ((Integer)initialValue).intValue() / 15;

        // Check if the transform current value matches...
        if (currentValue instanceof Long) {
            // The Long is unboxed and the int is widened for this comparison.
            if (initialValue15th == (Long)currentValue) {
                return true;
            }
            return false;
        } else if (currentValue instanceof Integer) {
            return initialValue15th == (Integer)currentValue;
        }

        return false;
    }

    /**
     * Set current value, clamped to the min and max values.
     * @param value new value for field as Object
     * @return true if the value differs from the initial value
     */
    @Override
    public boolean setCurrentValue(Serializable value) {

        // prevValue holds the earlier current value, taken before any clamping.
        prevValue = currentValue;
        currentValue = value;

        // Min is checked first. Max is checked only when the value is not below min.
        if (minValue != null && currentValue instanceof Comparable
                && cmp((Comparable) minValue, (Comparable) currentValue) > 0) {
            currentValue = minValue;
        } else if (maxValue != null && currentValue instanceof Comparable) {
            if (cmp((Comparable) maxValue, (Comparable) currentValue) < 0) {
                currentValue = maxValue;
            }
        }

        Logger2.log("initialValue:" + initialValue + " currentValue:" + currentValue + " prevValue:" + prevValue + " checkIfTransformedValue:" + checkIfTransformedValue() + " mIsTransformedValue:" + mIsTransformedValue);

        // Returns false without updating changed, so changed keeps its earlier value.
        if (mIsTransformedValue && checkIfTransformedValue()) {
            return false;
        }

        if (initialValue == null) {
            changed = (currentValue != null);
        } else {
            changed = !initialValue.equals(currentValue);
        }

        return changed;
    }

    /**
     * Return new value by dividing original value by 15 when transformation applies
     * @param value new value as Object
     * @return Object
     */
    @Override
    public Object tranformedValueBeforeApplyingChangesToData(Object value) {
        Integer newValue = ((Number)value).intValue();
        if (shouldTransformValue(wapmType)) {
            newValue = newValue / 15;
        }
        // shortValue keeps only the low 16 bits, so 1,000,000 / 15 = 66666 is written as 1130.
        return newValue.shortValue(); // narrowed to 16 bits
    }
}
