/*
 * Decodes a safe-parcel object: it reads field headers until the object's end and, by field id,
 * builds a Bundle (1), a Feature array (2), an int (3) or a SafeParcelableInfo (4). It then passes
 * all four to the DeviceSettingsParcel constructor.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a DeviceSettingsParcel from the fields 1 to 4 that DeviceSettingsParcel.writeToParcel
 * writes. Unknown fields are skipped; absent ones stay null or 0.
 */
public final class DeviceSettingsParcelCreator implements Parcelable.Creator<DeviceSettingsParcel> {
    @Override
    public DeviceSettingsParcel createFromParcel(Parcel parcel) {
        // Reads the object header and returns the position where the object's data ends, which
        // bounds the loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        Feature[] features = null;
        int value = 0;
        SafeParcelableInfo info = null;
        // Fields may come in any order; if an id appears twice, the later value replaces the
        // earlier one.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: bundle = SafeParcelReader.createBundle(parcel, header); break;
                case 2: features = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR); break;
                case 3: value = SafeParcelReader.readInt(parcel, header); break;
                case 4: info = SafeParcelReader.createParcelable(parcel, header, SafeParcelableInfo.CREATOR); break;
                default: SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the object's end and fails the read otherwise.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new DeviceSettingsParcel(bundle, features, value, info);
    }

    @Override
    public DeviceSettingsParcel[] newArray(int size) {
        // Every slot of the new array is null.
        return new DeviceSettingsParcel[size];
    }
}
