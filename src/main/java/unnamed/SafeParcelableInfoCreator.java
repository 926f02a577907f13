/*
 * Rebuilds a SafeParcelableInfo from a parcel. It reads the object header to learn where the
 * object ends, then reads tagged fields one at a time until that position. Each field id picks
 * which local variable to fill, and every local starts at a default.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a SafeParcelableInfo from the fields 1 to 6 that SafeParcelableInfo.writeToParcel
 * writes. Unknown fields are skipped; an absent array stays null.
 */
public final class SafeParcelableInfoCreator implements Parcelable.Creator<SafeParcelableInfo> {
    @Override
    public SafeParcelableInfo createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ParcelState type = null;
        boolean enabled = false, visible = false;
        int[] childIds = null, parentIds = null;
        int count = 0;
        // Looping until end means fields are accepted in whatever order they were written.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: type = SafeParcelReader.createParcelable(parcel, header, ParcelState.CREATOR); break;
                case 2: enabled = SafeParcelReader.readBoolean(parcel, header); break;
                case 3: visible = SafeParcelReader.readBoolean(parcel, header); break;
                case 4: childIds = SafeParcelReader.createIntArray(parcel, header); break;
                case 5: count = SafeParcelReader.readInt(parcel, header); break;
                case 6: parentIds = SafeParcelReader.createIntArray(parcel, header); break;
                // Skipping by the header's size lets a parcel that carries extra fields still be
                // read.
                default: SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws if reading stopped anywhere other than end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments are passed in field-id order, 1 through 6.
        return new SafeParcelableInfo(type, enabled, visible, childIds, count, parentIds);
    }

    @Override
    public SafeParcelableInfo[] newArray(int size) {
        return new SafeParcelableInfo[size];
    }
}
