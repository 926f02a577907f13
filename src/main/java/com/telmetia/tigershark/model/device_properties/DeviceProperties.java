/*
 * Keeps a device's raw byte payload and the named properties read from it, and writes edited
 * bit-field properties back as a new payload. Subclasses fill the property maps through
 * parseProperties and addProperty, and send themselves through a NigelDeviceController.
 * applyChanges then folds every BitFieldProperty into a copy of rawData.
 */
package com.telmetia.tigershark.model.device_properties;

import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.NigelDeviceController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.BitFieldProperty;
import unnamed.HexUtil;
import unnamed.Logger2;

public abstract class DeviceProperties {

    protected HashMap<String, BitFieldProperty> weakProperties = new HashMap<>();

    protected HashMap<String, BoundedValue> strongProperties = new HashMap<>();

    /**
     * Held by reference from the constructor; applyChanges swaps in a new array and never writes
     * into the one passed in.
     */
    protected byte[] rawData;
    protected ArrayList<String> propertiesToSkip;

    public DeviceProperties(byte[] inData) {
        this.rawData = inData;
        propertiesToSkip = new ArrayList<>();
        Logger2.log("%s inited with data: %s", getClass(), HexUtil.toHexString(inData));
    }

    public abstract HashMap<String, BoundedValue> parseProperties();

    public abstract boolean serializeWithDeviceController(NigelDeviceController controller) throws TSException;

    public void addProperty(String name, BoundedValue property) {
        if (propertiesToSkip.contains(name)) {
            return;
        }

        strongProperties.put(name, property);
    }

    /**
     * A BitFieldProperty is a BoundedValue, so it goes into both maps; only weakProperties entries
     * are written back by applyChanges or found by getPropertyWithName.
     */
    public void addProperty(String name, BitFieldProperty property) {
        // properties listed in propertiesToSkip are not stored
        if (propertiesToSkip.contains(name)) {
            return;
        }

        strongProperties.put(name, property);

        property.setSerializer(this);
        weakProperties.put(name, property);
    }

    /**
     * The list is not copied, and it only filters later addProperty calls; properties already
     * added stay in the maps.
     */
    public void setPropertiesToSkip(ArrayList<String> propertiesToSkip) {
        this.propertiesToSkip = propertiesToSkip;
    }

    public byte[] applyChanges() {

        // Changes go into a clone, so rawData stays as it was if a property throws midway; HashMap
        // iteration applies the properties in no fixed order.
        byte[] newData = rawData.clone();
        for (Map.Entry<String, BitFieldProperty> entry : weakProperties.entrySet()) {
            BitFieldProperty prop = entry.getValue();
            if (prop != null) {
                prop.applyChangesToData(newData);
            }
        }
        logPayloadData(newData);

        this.rawData = newData;
        return newData;
    }

    public BitFieldProperty getPropertyWithName(String propertyName) {
        // A name added through the BoundedValue overload returns null here.
        return weakProperties.get(propertyName);
    }

    public void logPayloadData(byte[] data) {

        HashMap<String, BitFieldProperty> modifiedProperties = new HashMap<>();
        for (Map.Entry<String, BitFieldProperty> entry : weakProperties.entrySet()) {
            BoundedValue prop = entry.getValue();

            // Any non-null value passes this check; only the ones whose isHasChanges is true are
            // logged.
            if (prop instanceof BitFieldProperty) {
                BitFieldProperty btProp = (BitFieldProperty) prop;
                if (btProp.isHasChanges()) {
                    modifiedProperties.put(entry.getKey(), btProp);
                }
            }
        }

        Logger2.log("%s applying changes for properties: %s \nPayload data: %s", this.getClass().getSimpleName(), modifiedProperties, HexUtil.toHexString(data));
    }
}
