/*
 * Rebuilds ParcelableIntentData from a SafeParcel-encoded Parcel: field headers are read up to the
 * object's end position, two ints and an Intent are kept by field id, and any other field is
 * skipped.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IntentParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the end position of this object's data, which bounds the
        // loop below.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        Intent intent = null;
        int i = 0;
        int i2 = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = parcel.readInt();
            // The field id sits in the header's low 16 bits; the char cast extracts them.
            char c = (char) readHeader;
            if (c == 1) {
                i = SafeParcelReader.readInt(parcel, readHeader);
            } else if (c == 2) {
                i2 = SafeParcelReader.readInt(parcel, readHeader);
            } else if (c != 3) {
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                intent = SafeParcelReader.createParcelable(parcel, readHeader, Intent.CREATOR);
            }
        }
        // Throws if reading did not stop exactly at the end position.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new ParcelableIntentData(i, i2, intent);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ParcelableIntentData[i];
    }
}
