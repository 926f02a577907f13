/*
 * Rebuilds a ParcelState from a SafeParcelReader-format parcel. It reads the object header to
 * learn where the object ends. It then reads one field header after another and dispatches on the
 * field id until that end. Last, it checks that reading stopped exactly at the end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a ParcelState from the fields 1 to 5 that ParcelState.writeToParcel writes. Unknown
 * fields are skipped, and absent ones keep 0 or false.
 */
public final class ParcelCreator implements Parcelable.Creator<ParcelState> {
    @Override
    public ParcelState createFromParcel(Parcel parcel) {
        // end is the absolute parcel position just after this object; reading stops there even if
        // more data follows.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int mode = 0, width = 0, height = 0;
        boolean enabled = false, visible = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: mode = SafeParcelReader.readInt(parcel, header); break;
                case 2: enabled = SafeParcelReader.readBoolean(parcel, header); break;
                case 3: visible = SafeParcelReader.readBoolean(parcel, header); break;
                case 4: width = SafeParcelReader.readInt(parcel, header); break;
                case 5: height = SafeParcelReader.readInt(parcel, header); break;
                // Skipping uses the size given in the field header, so an extra field from a newer
                // writer does not shift the fields after it.
                default: SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws if the loop ran past end, which means a field's size disagreed with the object
        // header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelState(mode, enabled, visible, width, height);
    }

    @Override
    public ParcelState[] newArray(int size) {
        return new ParcelState[size];
    }
}
