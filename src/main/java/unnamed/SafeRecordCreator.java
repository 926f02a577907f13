/*
 * Rebuilds a SafeRecord from a parcel. It reads the object header to find where the object ends,
 * then reads tagged fields until that position, storing each one by its id in a local that starts
 * at 0 or null. It then checks that the end was reached exactly and builds the record.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a SafeRecord from the fields 1 to 9 that SafeRecord.writeToParcel writes. Unknown fields
 * are skipped, and absent ones keep 0 or null.
 */
public final class SafeRecordCreator implements Parcelable.Creator<SafeRecord> {
    @Override
    public SafeRecord createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // For example, a parcel holding only fields 1 and 6 yields a record with type and label
        // set and every other value 0 or null.
        int type = 0, subtype = 0, flags = 0, count = 0, limit = 0;
        long startTime = 0, endTime = 0;
        String label = null, tag = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: type = SafeParcelReader.readInt(parcel, header); break;
                case 2: subtype = SafeParcelReader.readInt(parcel, header); break;
                case 3: flags = SafeParcelReader.readInt(parcel, header); break;
                // Fields 4 and 5 are read as 64-bit values, unlike the other number fields.
                case 4: startTime = SafeParcelReader.readLong(parcel, header); break;
                case 5: endTime = SafeParcelReader.readLong(parcel, header); break;
                case 6: label = SafeParcelReader.createString(parcel, header); break;
                case 7: tag = SafeParcelReader.createString(parcel, header); break;
                case 8: count = SafeParcelReader.readInt(parcel, header); break;
                case 9: limit = SafeParcelReader.readInt(parcel, header); break;
                // Skipping by the header's size keeps the loop aligned on the next field.
                default: SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws if reading stopped anywhere other than end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments are passed in field-id order, 1 through 9.
        return new SafeRecord(type, subtype, flags, startTime, endTime, label, tag, count, limit);
    }

    @Override
    public SafeRecord[] newArray(int size) {
        return new SafeRecord[size];
    }
}
