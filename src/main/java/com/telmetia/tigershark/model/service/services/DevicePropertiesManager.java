/*
 * Keeps device properties as a map from name to BoundedValue, with merging, change tracking,
 * copying and Externalizable serialization. Values enter through putProperty, which updates an
 * existing wrapper in place, or through putReadyProperty, which stores a given wrapper as is. put
 * merges another manager by routing each entry through one of these. The serialized form is an int
 * count followed by each name as UTF and the value's own external form, and readExternal reads
 * that layout back.
 */
package com.telmetia.tigershark.model.service.services;

import android.text.TextUtils;

import com.telmetia.tigershark.model.functional.parser.BoundedValue;

import java.io.Externalizable;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import unnamed.BitFieldProperty;
import unnamed.Logger2;

public class DevicePropertiesManager implements Externalizable, Cloneable, Serializable {
    /**
     * This is a raw map, and the casts throughout this class assume every value is a BoundedValue.
     */
    public final HashMap properties = new HashMap();

    public DevicePropertiesManager() {
    }

    /**
     * Returns true if any entry reported a change. A key new to this manager counts as false,
     * because putProperty returns false for it, so merging only new keys returns false.
     * BitFieldProperty entries, and every entry when keepStatus is true, share the source's
     * wrapper object and count as true.
     */
    public boolean put(DevicePropertiesManager propertiesManager, boolean keepStatus) {
        boolean result = false;

        if (propertiesManager == null) {
            return false;
        }

        try {
            Iterator iterator = propertiesManager.getPropertiesIterator();

            while (iterator.hasNext()) {
                Map.Entry<String, BoundedValue> entry = (Map.Entry) iterator.next();
                BoundedValue newValue = (BoundedValue) entry.getValue();
                boolean result2;
                if (!(newValue instanceof BitFieldProperty) && !keepStatus) {
                    result2 = putProperty((String) entry.getKey(), newValue.getValue());
                } else {
                    putReadyProperty((String) entry.getKey(), newValue);
                    result2 = true;
                }

                if (!result) {
                    result = result2;
                }
            }
        } catch (ConcurrentModificationException e) {
            // A concurrent modification stops the merge partway. Entries already merged stay, and
            // the partial result is returned.
            Logger2.logException(e);
        }

        return result;
    }

    @Override
    public DevicePropertiesManager clone() {
        DevicePropertiesManager propertiesManagerCopy = new DevicePropertiesManager();
        Iterator iterator = properties.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry pair = (Map.Entry) iterator.next();
            // Each copy gets a fresh BoundedValue built from getValue, so BitFieldProperty entries
            // become plain BoundedValues.
            propertiesManagerCopy.putProperty((String) pair.getKey(), ((BoundedValue) pair.getValue()).getValue());
        }

        return propertiesManagerCopy;
    }

    public boolean put(DevicePropertiesManager propertiesManager) {
        return this.put(propertiesManager, false);
    }

    public void clearProperties() {
        this.properties.clear();
    }

    public boolean containsProperty(String propertyName) {
        return this.properties.containsKey(propertyName);
    }

    public DevicePropertiesManager getChangedProperties() {
        DevicePropertiesManager result = new DevicePropertiesManager();
        Iterator iterator = properties.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry pair = (Map.Entry) iterator.next();
            BoundedValue boundedValue = (BoundedValue) pair.getValue();
            // Null values are skipped here.
            if (boundedValue != null && boundedValue.isChanged()) {
                result.putProperty((String) pair.getKey(), boundedValue.getValue());
            }
        }

        return result;
    }

    public Iterator<Map.Entry<String, BoundedValue>> getPropertiesIterator() {
        return this.properties.entrySet().iterator();
    }

    public BoundedValue getProperty(String propertyName) {
        BoundedValue v = (BoundedValue) this.properties.get(propertyName);
        // A missing name yields a new, empty BoundedValue that is not stored, so changing it does
        // not touch this map.
        return v == null ? new BoundedValue((Serializable) null) : v;
    }

    public boolean hasChanges() {
        Iterator iterator = this.properties.values().iterator();

        BoundedValue v;
        // Stops at the first changed value; an empty map returns false.
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            v = (BoundedValue) iterator.next();
        } while (!v.isChanged());

        return true;
    }

    public boolean isEmpty() {
        return this.properties.isEmpty();
    }

    public int propertiesCount() {
        return this.properties.size();
    }

    public boolean putProperty(String propertyName, Serializable propertyValue) {
        Map p = this.properties;
        boolean retValue = false;
        if (p.containsKey(propertyName)) {
            // For an existing key this returns whatever setValue reports; a new key always returns
            // false.
            retValue = ((BoundedValue) p.get(propertyName)).setValue(propertyValue);
        } else {
            p.put(propertyName, new BoundedValue(propertyValue));
        }

        return retValue;
    }

    public void putReadyProperty(String propertyName, BoundedValue value) {
        Map p = this.properties;
        // Replaces any existing wrapper outright, with no change detection.
        p.put(propertyName, value);
    }

    public void readExternal(ObjectInput in) {
        try {
            int size = in.readInt();

            try {
                // The map is cleared only after the count has been read. A failed readInt leaves
                // the map untouched, while a failure mid-loop leaves only the entries read so far.
                // Errors are logged, not thrown.
                this.properties.clear();

                for (int i = 0; i < size; ++i) {
                    String name = in.readUTF();
                    BoundedValue v = new BoundedValue();
                    v.readExternal(in);
                    this.properties.put(name, v);
                }
            } catch (Exception e) {
                Logger2.error(e.getMessage());
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }

    }

    public BoundedValue removeProperty(String propertyName) {
        return (BoundedValue) this.properties.remove(propertyName);
    }

    public void writeExternal(ObjectOutput out) {
        Set set = this.properties.entrySet();

        try {
            out.writeInt(this.properties.size());
            Iterator iterator = set.iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, BoundedValue> entry = (Map.Entry) iterator.next();
                String name = entry.getKey();
                // A null name is written as an empty string, so it reads back as an empty-string
                // key.
                out.writeUTF(TextUtils.isEmpty(name) ? "" : name);

                ((BoundedValue) entry.getValue()).writeExternal(out);
            }
        } catch (Exception e) {
            // Write errors are logged and swallowed, so the stream may hold a count that does not
            // match the entries written.
            Logger2.error(e.getMessage());
        }

    }
}
